/*
 * Checks a payment result string: it pulls out the result field, separates the signed part from
 * the signature, and verifies that part with RsaSigner against an embedded RSA public key,
 * reporting the outcome as 0, 1 or 2.
 */
package com.fenvatec.ksbao.signing;

import org.json.JSONObject;

public final class PaymentResultChecker {
   String response;

   public PaymentResultChecker(String response) {
      this.response = response;
   }

   // Returns 0 when the response cannot be parsed, 1 when the response does not carry a valid RSA signature, 2 otherwise.
   public final int checkPayment() {
      int status = 1;

      try {
         String result = DialogUtil.splitToJson(this.response, ";").getString("result");
         // Drops the first and last characters of result; a result shorter than two characters
         // throws, and the method returns 0.
         String content = result.substring(1, result.length() - 1);
         // Everything before "&sign_type=" is the signed text: for a="1"&sign_type="RSA"&sign="x"
         // it is a="1". If the marker is missing, indexOf gives -1, substring throws, and the
         // method returns 0.
         String signedContent = content.substring(0, content.indexOf("&sign_type="));
         JSONObject fields = DialogUtil.splitToJson(content, "&");
         String signType = fields.getString("sign_type").replace("\"", "");
         String sign = fields.getString("sign").replace("\"", "");
         String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6efM4pX6o4Q6TBLdV9f9bgHPdDz7MSSWly3Vy KIvpcKLxfNij2qtwjziSQE8Byp+SjuIyhPB5RHmooDNlzk3zcCp4qEoyKX6cwt9rB5DikGfZsfMe QEF0Eoh4TmaJ8ksIiSVQKmI+ci3xV01/yitBF32WCS4Jlh7FE6FnWoqsqwIDAQAB";
         // RsaSigner.verify catches its own errors and returns false, so a malformed sign or key
         // yields 1, not 0.
         if (!signType.equalsIgnoreCase("RSA") || !RsaSigner.verify(signedContent, sign, publicKey)) {
            return status;
         }
         status = 2;
      } catch (Exception e) {
         e.printStackTrace();
         status = 0;
      }

      return status;
   }
}
