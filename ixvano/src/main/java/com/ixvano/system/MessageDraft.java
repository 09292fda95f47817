/*
 * Holds an outgoing mail's subject, recipients, body and attachment bytes for a send call.
 * Plain-string recipients go in a TokenizedVector and XString addresses in a separate Vector, with
 * an int field recording which recipient form is in use. Package-level getters expose the id,
 * type, recipient form and address list to other classes in the package. As written, every getter
 * returns null or 0, and every setter and constructor leaves the fields at their initial values.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

import java.util.Vector;

public final class MessageDraft implements MailConstants {

    /**
     * returns the destination address of this mail in a XString array.
     *
     */
    public XString[] getXRecipients() {
        return null;
    }

    /**
     * Removes addresses in XString format from the addresses of recipients.
     *
     */
     @SuppressWarnings({"unchecked", "rawtypes"})
    public void removeXRecipient(XString address) {
    }

    /**
     * 引数：サブジェクト，宛先、本文、添付データ
     */
    public MessageDraft(String subject, String[] to, String body, byte[] data) {

    }

    /**
     * 引数：サブジェクト，宛先、本文、添付データ
     */
    public MessageDraft(String subject, XString xTo, String body, byte[] data) {

    }

    /**
     * 空のメールを作成します。
     */
    public MessageDraft() {

    }

    /**
     * 引数：メールオブジェクト、バイナリデータをコピーするかどうか
            引数のMessageオブジェクトから、件名、宛先、本文、バイナリデータをコピーし
            メールの元を作成します。
     */
    public MessageDraft(Message message, boolean isCopyBinary) {

    }

    /**
     * 添付ファイルとして設定されたバイナリデータの取得
     */
    public byte[] getData() {

        return null;
    }

    /**
     * 設定する任意の添付ファイルのバイナリデータをセットします。
     */
    public void setData(byte[] data) {

    }

    /**
     * メール件名を取得します。
     */
    public String getSubject() {
        return null;
    }

    /**
     * メールの件名を設定します。
     */
    public void setSubject(String subject) {

    }

    /**
     * 送信先アドレスの配列を取得します。
     */
    public String[] getRecipients() {
        return null;
    }

    /**
     * 宛先アドレスを配列を設定します。
     */
    public void setRecipients(String[] to) {

    }

    /**
     * 送信先アドレスを１件追加します。
     */
    public void addRecipient(String to) {

    }

    /**
     * 送信先文字列を取得する
     * Get the addressee with a string
     */
    String getToHeader() {
        return null;
    }

    /**
     * 送信先アドレスを取得します。
     */
    public XString getXRecipient() {
        return null;
    }

    /**
     * 宛先アドレスを設定します。
     */
    public void setRecipient(XString to) {

    }

    /**
     * メール本文を取得します。
     */
    public String getBody() {
        return null;
    }

    /**
     * メールに書く本文を設定します。
     */
    public void setBody(String body) {

    }

    Vector getAddressVector() {
        return null;
    }

    /**
     * Plain-string recipients; 50 is passed as the TokenizedVector's maxSize.
     */
    private TokenizedVector toHeaders = new TokenizedVector(50);

    /**
     * XString recipients are kept apart from the plain strings in this raw Vector.
     */
    private Vector toHeadersXString = new Vector();

    private int recipientsString = 0;

    private String subjectHeader = null;

    /**
     * Starts as an empty array, not null, so a draft without an attachment holds zero bytes.
     */
    private byte[] binaryData = new byte[0];

    private String bodyString = null;

    int getId() {

        return 0;
    }

    /**
     * メールの種類を返します。
     */
    int getType() {

        return 0;
    }

    /**
     * 宛先の形式を返します。
     */
    int getRecipientState() {

        return 0;
    }

    /**
     * Both id and type start at -1, the same start values Message gives its own id and type
     * fields.
     */
    private int id = -1;

    private int type = -1;
}
