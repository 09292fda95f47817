package danger.net;

/**
 * sms: URLs are parsed like phone: URLs (the number before '?'; URL.getArgument reads the
 * parameters such as body); no connection is opened.
 */
class SMSURLHandler extends PhoneURLHandler {
}
