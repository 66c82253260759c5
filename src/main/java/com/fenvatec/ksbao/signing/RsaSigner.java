/*
 * Signs and verifies text with SHA1withRSA. Keys and signatures arrive as text that
 * ByteCodec.decode turns into bytes, content is hashed as UTF-8, and a new signature is returned
 * as text through ByteCodec.encode. Both methods print and swallow any exception.
 */
package com.fenvatec.ksbao.signing;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class RsaSigner {
   public static String sign(String content, String privateKey) {
      Object fallback = null;

      String signature;
      try {
         // The private key text must decode to a PKCS#8 encoding; any failure in parsing, signing
         // or charset lookup returns null instead of throwing.
         PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(ByteCodec.decode(privateKey));
         PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
         Signature signer = Signature.getInstance("SHA1WithRSA");
         signer.initSign(key);
         signer.update(content.getBytes("utf-8"));
         signature = ByteCodec.encode(signer.sign());
      } catch (Exception e) {
         e.printStackTrace();
         signature = (String)fallback;
      }

      return signature;
   }

   public static boolean verify(String content, String sign, String publicKey) {
      boolean fallback = false;

      boolean verified;
      try {
         KeyFactory keyFactory = KeyFactory.getInstance("RSA");
         byte[] keyBytes = ByteCodec.decode(publicKey);
         // The public key must decode to an X.509 encoding; any exception, including a badly
         // encoded sign, returns false, the same result as a signature that does not match.
         PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
         Signature verifier = Signature.getInstance("SHA1WithRSA");
         verifier.initVerify(key);
         verifier.update(content.getBytes("utf-8"));
         verified = verifier.verify(ByteCodec.decode(sign));
      } catch (Exception e) {
         e.printStackTrace();
         verified = fallback;
      }

      return verified;
   }
}
