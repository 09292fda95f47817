package javax.microedition.pki;

import java.io.IOException;

/**
 * <p><tt>CertificateException</tt> indicates some problem occurred during
 * certificate verification.  The encapsulated {@link Certificate Certificate}
 * in combination with the specified reason helps in identifying exactly which
 * certificate had a problem and the nature of the failure.</p>
 */

public class CertificateException extends IOException {

    /**
     * The reason was that the certificate contained invalid or unsupported
     * extensions.
     *
     * @see Certificate
     */

    public static final byte BAD_EXTENSIONS = 1;

    /**
     * The reason was that the certificate chain was too long.
     *
     * @see Certificate
     */
    
    public static final byte CERTIFICATE_CHAIN_TOO_LONG = 2;

    /**
     * The reason was that the certificate has expired.
     *
     * @see Certificate
     */

    public static final byte EXPIRED = 3;

    /**
     * The reason was that an unauthorized certificate existed in the chain of
     * intermediate CA's.
     *
     * @see Certificate
     */

    public static final byte UNAUTHORIZED_INTERMEDIATE_CA = 4;

    /**
     * The reason was that the certificate had a missing signature.
     *
     * @see Certificate
     */

    public static final byte MISSING_SIGNATURE = 5;

    /**
     * The reason was that the certificate is not yet valid.
     *
     * @see Certificate
     */

    public static final byte NOT_YET_VALID = 6;

    /**
     * The reason was that the common name in the certificate did not match the
     * sitename of the server.
     *
     * @see Certificate
     */

    public static final byte SITENAME_MISMATCH = 7;


    /**
     * The reason was that the certificate was not issued by a trusted CA.
     *
     * @see Certificate
     */

    public static final byte UNRECOGNIZED_ISSUER = 8;


    /**
     * The reason was that the certificate used an unsupported signature
     * algorithm.
     *
     * @see Certificate
     */

    public static final byte UNSUPPORTED_SIGALG = 9;

    /**
     * The reason was that the certificate was not approved for the key
     * operation that it was being used for.
     *
     * @see Certificate
     */

    public static final byte INAPPROPRIATE_KEY_USAGE = 10;

    /**
     * The reason was that either the certificate chain was broken or some
     * certificate was improperly formed.
     *
     * @see Certificate
     */

    public static final byte BROKEN_CHAIN = 11;

    /**
     * The reason was that the original root certificate had expired.
     *
     * @see Certificate
     */

    public static final byte ROOT_CA_EXPIRED = 12;

    /**
     * The reason was that the public key in the certificate was of an
     * unsupported type.
     *
     * @see Certificate
     */

    public static final byte UNSUPPORTED_PUBLIC_KEY_TYPE = 13;

    /**
     * The reason was anything other than the previously described reasons.
     *
     * @see Certificate
     */

    public static final byte VERIFICATION_FAILED = 14;


    /**
     * The certificate associated with this exception, may be
     * <tt>null</tt>, on a case by case basis.
     *
     * @serial */
    private Certificate mCertificate;

    /**
     * The reason for this exception being thrown.
     *
     * @serial */
    private byte mReason;


    /**
     * Performs initialization common to both public constructors.
     *
     * @param certificate
     *   the associated certificate which caused the exception to be thrown.
     *
     * @param status
     *   a status value indicating <i>why</i> this exception is being
     *   thrown. 
     *
     * @throws IllegalArgumentException
     *   if <tt>status</tt> is not one of the defined values.
     */

    private final void init(Certificate certificate, byte status) {
        // Both constructors go through this check, so mReason is always one of the fourteen codes,
        // 1 through 14. A new reason code needs this bound widened and a matching case added in
        // getMessage.
        if (status < 1 || status > 14) {
            throw new IllegalArgumentException("invalid status");
        }

        // The certificate is stored without a check and may be null, so getCertificate callers
        // must allow for that.
        this.mCertificate = certificate;
        this.mReason = status;
    }


    /**
     * Returns the certificate associated with this exception/status.
     *
     * @return
     *   the certificate associated with this exception/status.
     */

    public Certificate getCertificate() {
        return this.mCertificate;
    }

    /**
     * Returns the reason for this exception being thrown.
     *
     * @return
     *   the reason for this exception being thrown.
     */

    public byte getReason() {
        return this.mReason;
    }

    /**
     * Returns details on the exception.
     *
     * @return
     *   details on the exception.
     */

    public String getMessage() {
        // An explicit message from the three-argument constructor takes priority. The two-argument
        // constructor sets no message, so this is null there and the reason name is used.
        String msg = super.getMessage();

        if (msg != null) {
            return msg;
        }

        // Each reason code maps to its constant's name; for example, status 3 gives "EXPIRED".
        // Because init rejects out-of-range values, the default branch is not reached through the
        // constructors.
        switch (mReason) {
        case BAD_EXTENSIONS:
            return "BAD_EXTENSIONS";
        case CERTIFICATE_CHAIN_TOO_LONG:
            return "CERTIFICATE_CHAIN_TOO_LONG";
        case EXPIRED:
            return "EXPIRED";
        case UNAUTHORIZED_INTERMEDIATE_CA:
            return "UNAUTHORIZED_INTERMEDIATE_CA";
        case MISSING_SIGNATURE:
            return "MISSING_SIGNATURE";
        case NOT_YET_VALID:
            return "NOT_YET_VALID";
        case SITENAME_MISMATCH:
            return "SITENAME_MISMATCH";
        case UNRECOGNIZED_ISSUER:
            return "UNRECOGNIZED_ISSUER";
        case UNSUPPORTED_SIGALG:
            return "UNSUPPORTED_SIGALG";
        case INAPPROPRIATE_KEY_USAGE:
            return "INAPPROPRIATE_KEY_USAGE";
        case BROKEN_CHAIN:
            return "BROKEN_CHAIN";
        case ROOT_CA_EXPIRED:
            return "ROOT_CA_EXPIRED";
        case UNSUPPORTED_PUBLIC_KEY_TYPE:
            return "UNSUPPORTED_PUBLIC_KEY_TYPE";
        case VERIFICATION_FAILED:
            return "VERIFICATION_FAILED";
        default:
            return null;
        }
    }


    /**
     * Constructs an exception indicating that cert verification for
     * <tt>certificate</tt> resulted in <tt>status</tt> being set.
     *
     * @param certificate
     *   the associated certificate which caused the exception to be thrown.
     *
     * @param status
     *   a status value indicating <i>why</i> this exception is being
     *   thrown. 
     *
     * @throws IllegalArgumentException
     *   if <tt>status</tt> is not one of the defined values.
     */

    public CertificateException(Certificate certificate, byte status) {
        // No message is passed, so getMessage falls back to the reason name.
        init(certificate, status);
    }


    /**
     * Constructs an exception indicating that cert verification for
     * <tt>certificate</tt> resulted in <tt>status</tt> being set.
     *
     * @param msg
     *   the message to associate with this exception.
     *
     * @param certificate
     *   the associated certificate which caused the exception to be thrown.
     *
     * @param status
     *   a status value indicating <i>why</i> this exception is being
     *   thrown. 
     *
     * @throws IllegalArgumentException
     *   if <tt>status</tt> is not one of the defined values.
     */

    public CertificateException(String msg, Certificate certificate, byte status) {
        // super(msg) must come first in Java, so validation runs only after the message is set. A
        // null msg still falls back to the reason name.
        super(msg);
        init(certificate, status);
    }

}
