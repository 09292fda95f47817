/*
 * Maps a protocol prefix, with its trailing colon as URL.getProtocol returns it, to a handler.
 * Each handler is created on first request and reused afterwards by this factory instance. Any
 * prefix other than "mailto:", "phone:" or "sms:", including "", gets the default handler, so the
 * result is never null.
 */
package danger.net;

public class URLStreamHandlerFactory {

    public URLStreamHandler createURLStreamHandler (String protocol) {
        URLStreamHandler handler = null;
        if (protocol.equals ("mailto:")) {
            if (mMailToURLHandler == null) {
                mMailToURLHandler = new MailToURLHandler ();
            }
            handler = mMailToURLHandler;
        } else if (protocol.equals ("phone:")) {
            if (mPhoneURLHandler == null) {
                mPhoneURLHandler = new PhoneURLHandler ();
            }
            handler = mPhoneURLHandler;
        } else if (protocol.equals ("sms:")) {
            if (mSMSURLHandler == null) {
                mSMSURLHandler = new SMSURLHandler ();
            }
            handler = mSMSURLHandler;
        } else {
            if (mDefaultHandler == null) {
                mDefaultHandler = new DefaultURLHandler ();
            }
            handler = mDefaultHandler;
        }
        return handler;
    }

    /**
     * Each field stays null until its protocol is first requested.
     */
    private DefaultURLHandler mDefaultHandler;
    private MailToURLHandler mMailToURLHandler;
    private PhoneURLHandler mPhoneURLHandler;
    private SMSURLHandler mSMSURLHandler;
    
}
