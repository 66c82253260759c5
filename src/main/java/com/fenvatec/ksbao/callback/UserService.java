/*
 * Handles account actions. Each public request method passes its arguments to the AccountRequest
 * fetched in attach, together with a callback that parses the reply and posts the outcome to the
 * given Handler, so attach must run before any request. Login state lives in the shared session:
 * LoginCallback saves it to disk cache, and logout removes it again.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.request.AccountRequest;
import com.fenvatec.ksbao.util.DiskCache;

public class UserService extends BaseController {
   public static final String TAG = UserService.class.getName();
   private AccountRequest api;

   @Override
   public final void attach(Context context) {
      super.attach(context);
      this.api = (AccountRequest)getAppContext().getComponent(AccountRequest.class);
   }

   public final void requestVerificationGuid(Handler handler) {
      this.api.requestVerificationGuid(new GuidResponseHandler(this, handler));
   }

   public final void loadNotice(AppContext appContext, Handler handler) {
     String version = appContext.getVersionName();
     // The first character of the version name is dropped and the subject code appended, so a name
     // v3.0 with code abc gives 3.0/abc. With no subject code no request is made, and the handler
     // gets no message.
     version = version.substring(1); //去掉首字符
     String subject = getAppContext().getSession().getSubject().getCode();
     if(subject != null) {
       version += "/" + subject;
       this.api.getNotice(version, new PaperListCallback(this, handler));
     }
   }

   public final void login(Subject subject, Handler handler) {
      this.api.login(subject, new LoginCallback(this, subject, handler));
   }

   public final void sendEmail(String email, Handler handler) {
      this.api.sendEmail(email, new MessageCallback2(this, handler));
   }

   public final void checkAccountFree(String account, String type, Handler handler) {
      this.api.checkAccountFree(account, type, new FieldCheckResponseHandler(this, handler, type));
   }

   public final void requestValidation(String guid, String captcha, String target, int function, Handler handler) {
      this.api.requestValidation(guid, captcha, target, function, new FeedbackCallback(this, handler));
   }

   public final void register(String loginName, String password, String email, String phone, Handler handler) {
      this.api.register(loginName, password, email, phone, new SimpleCallback(this, handler));
   }

   public final void registerWithCode(String loginName, String password, String email, String phone, String loginCheckCode, Handler handler) {
      this.api.registerWithCode(loginName, password, email, phone, loginCheckCode, new UploadCallback(this, handler));
   }

   public final void checkSmsCode(String code, Handler handler) {
      this.api.checkSmsCode(code, new SimpleCallback(this, handler));
   }

   /**
    * Unless the session is remembered, the saved password is blanked and remb_pwd is set to false.
    * The cached session, memory cache and cookie_store are then cleared, and the server logout
    * runs only if attach set the api; the method always returns true.
    */
   public boolean logout() {
      if(!this.getAppContext().getSession().isRemembered()) {
         this.getAppContext().setConfig("remb_pwd", "false");
         this.getAppContext().setConfig("password", "");
      }

      DiskCache.remove(this.getAppContext(), "session");
      this.getAppContext().getSession().setLoggedIn(false);
      this.getAppContext().clearCache();
      this.getAppContext().removeConfig(new String[]{"cookie_store"});
      if(this.api != null) {
         this.api.logout();
      }

      this.getAppContext().getSession().setSubject((Subject)null);
      return true;
   }
}
