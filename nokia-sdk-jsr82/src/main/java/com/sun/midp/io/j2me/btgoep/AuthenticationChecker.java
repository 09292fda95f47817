package com.sun.midp.io.j2me.btgoep;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrAuthChallenge;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrAuthResponse;

import java.io.IOException;
import java.util.Vector;

import javax.obex.Authenticator;
import javax.obex.PasswordAuthentication;
import javax.obex.ServerRequestHandler;

/**
 * Stateless static helpers for OBEX authentication headers. Challenges and responses are paired by
 * nonce, and nonces are compared byte by byte.
 */
public class AuthenticationChecker {

    /**
     * Checks for the duplicate nonce values in the authentication challenge headers, and throws IOException
     * the duplicate nonce has been found.
     *
     * @param packet the packet which will be sent
     * @throws IOException if it finds duplicate nonce value
     */
    public static void duplicateCheckAuthChallengeNonces (ObexObject packet) throws IOException {

        // A fresh copy that is empty rather than null when there are no challenges, so the loop
        // then does nothing.
        Vector authChallenges = getAuthChallengeHeaders(packet);
        // to collect the already checked authentication challenges.
        Vector nonces = new Vector();

        // Each challenge is compared only with the earlier ones, so the work grows with the square
        // of the header count.
        for (int i = 0; i < authChallenges.size(); i++){

            ObexHdrAuthChallenge authChallenge = (ObexHdrAuthChallenge) authChallenges.elementAt(i);
            // challenge must have a nonce value
            if (authChallenge.getNonce() == null){
                // Required before the duplicate test: isContentSame never matches null, so two
                // challenges without nonces would otherwise pass as distinct.
                throw new IOException("NONCE missing from the authentication challenge.");
            }

            // if nonce value of any auth challenge is duplicate then throw IOException.
            ObexHdrAuthChallenge[] duplches = getChallengesWithNonce(nonces, authChallenge.getNonce());
            // Example: nonces {1,2} and {1,2} throw, while {1,2} and {1,2,3} do not.
            if (duplches != null && duplches.length > 0){
                throw new IOException("Each Authentication challenges send in request must use different NONCE.");
            }

            // add the challenge to the checked challenges
            nonces.addElement(authChallenge);
        }
    }

    /**
     * This method processes the received Authentication Challenges and calls
     * back the application's implementation of onAuthenticationChallenge(),
     * which returns a PasswordAuthentication object which includes
     * the user ID and password entered by the user. An Authentication response
     * is then generated using the user's password and the nonce of the
     * challenge, and added to the given response object.
     *
     *
     * @param response the object to which the authentication responses are added.
     * @param receivedPacket the received packet holding the authentication challenges.
     * @param authenticator authenticator class implementaion
     *
     * @throws IOException if the challenges cannot be answered
     */
    public static void handleAuthChallengesReceived (ObexObject response, ObexObject receivedPacket, Authenticator authenticator) throws IOException {

        //remove all auth response if there are any.
        removeAuthResponseHeaders(response);

        // check whether challenges have duplicate nonce values.
        AuthenticationChecker.duplicateCheckAuthChallengeNonces(receivedPacket);

        // get immutable list of authentication challenges
        Vector authChallenges = getAuthChallengeHeaders(receivedPacket);
        // The response object has already lost its auth responses even when this branch is
        // skipped, so a packet without challenges still leaves it with none.
        if (authChallenges.size() > 0) {

            // The authenticator is needed only when there are challenges; null is accepted
            // otherwise.
            if (authenticator == null) {
                throw new IOException("Failed to handle authentication request, Authenticator not defined.");
            }

            // handle authentication challenges one by one.
            for (int i = 0; i < authChallenges.size(); i++) {
                // get the next authentication challenge element
                ObexHdrAuthChallenge authChallenge = (ObexHdrAuthChallenge) authChallenges.elementAt(i);

                // get the user realm id for this challenge
                String realm = "Authentication requested";
                // Example: realm "files" gives "Authentication requested for files."; a null or
                // empty realm gives "Authentication requested."
                if (authChallenge.getRealmAsString() != null && authChallenge.getRealmAsString().length() > 0){
                    realm += " for " + authChallenge.getRealmAsString();
                }
                realm += ".";

                // calback the application
                PasswordAuthentication pa = null;
                byte password[] = null;
                byte userId[] = null;
                try {
                    // One callback per challenge, in header order. The first failure ends the
                    // loop, and responses already added for earlier challenges stay in response.
                    pa = authenticator.onAuthenticationChallenge(realm, authChallenge.isUserIdRequiredInResponse(), authChallenge.isFullAccess());
                    if (pa != null) {
                        password = pa.getPassword();
                        userId = pa.getUserName();
                    } else {
                        // With no PasswordAuthentication the password stays null and the user id
                        // empty, so a challenge that requires a user id fails below.
                        userId = new byte[0];
                    }

                    // prepate the authentication response optional header
                    ObexHdrAuthResponse authResponse = new ObexHdrAuthResponse(authChallenge.getNonce(), password);

                    // required user id.
                    if (authChallenge.isUserIdRequiredInResponse()) {
                       if (userId == null || userId.length <= 0){
                           throw new IOException("Username required.");
                       }
                    }

                    // if user id is available add into response, it will be controlled in the appication, if necessary
                    if (userId != null && userId.length > 0){
                        // An empty user id is left off the response rather than set.
                        authResponse.setUserId(userId);
                    }

                    // add auth response to response object
                    response.addOptionalHeader(authResponse);

                } catch (IOException ioe){
                    // Rethrown unchanged to keep its message; only other throwables, such as
                    // runtime exceptions from the callback, are wrapped.
                    throw ioe;
                } catch (Throwable t){
                    // If t has no message, the text "null" is appended.
                    throw new IOException ("Failed to respond to authentication challenge. " + t.getMessage());
                }
            }
        }
    }

     /** this method is needed and used in both client and server side.
     * Method validate all authentication challenge responses with previously send challenges.
     *
     *
     * @param challengeObj a previously send request holding the Authentication challenges.
     * @param responseObj the received response holding the Authentication responses.
     * @param authenticator users implementation of the onAuthenticationResponse
     *        callback method.
     * @param handler notified of failed authentications, may be null.
     * @return true if all of the challenges are satisfied, otherwise false.
     *
     * @throws IOException if the responses cannot be validated
     */
    public static boolean checkAuthChallengeResponses(ObexObject challengeObj, ObexObject responseObj, Authenticator authenticator, ServerRequestHandler handler) throws IOException {

        // validation result
        boolean valid = true;

        // get immutable list of authentication challenges
        Vector authChallenges = getAuthChallengeHeaders(challengeObj);
        // With no challenges sent the result is true, the authenticator is not consulted and
        // challengeObj is left unchanged.
        if (authChallenges.size() <= 0) {
            return valid;
        }

        if (authenticator == null) {
            throw new IOException("Failed to handle authentication responses, Authenticator not defined.");
        }

        // get immutable list of authentication responses
        Vector authResponses = getAuthResponseHeaders(responseObj);
        // Challenges were sent but no responses came: the result is false and challengeObj keeps
        // its challenges.
        if (authResponses.size() <= 0) {
            valid = false;
            return valid;
        }

        // get first authentication challenge to find out what kind of responses should exist in the response
        ObexHdrAuthChallenge firstAcMsg = (ObexHdrAuthChallenge)authChallenges.elementAt(0);
        // Removes the challenge only from the local copy; challengeObj keeps its headers until the
        // final step.
        authChallenges.removeElementAt(0);

        // now get all responeses without nonce, which are placed due to first challenge or case, where there is only one challenge exist.
        ObexHdrAuthResponse responesNoNonce[] = getAndRemoveResponsesWithoutNonce(authResponses);
        boolean passwordOk = false;
        // Every response without a nonce is checked against the first challenge's nonce.
        if (responesNoNonce != null && responesNoNonce.length > 0){
            for (int i = 0; i < responesNoNonce.length; i++){
                if (firstAcMsg.isUserIdRequiredInResponse() && (responesNoNonce[i].getUserId() == null || responesNoNonce[i].getUserId().length <= 0)){
                    throw new IOException("Authentication challenge send required user id in the authentication response.");
                }
                // A null password throws IOException instead of making the result false.
                byte[] passwd = authenticator.onAuthenticationResponse(responesNoNonce[i].getUserId());
                if (passwd == null){
                    throw new IOException("Authentication canceled due to null password returned by the user.");
                }
                // passwordOk holds only the most recent result. If no response matches the first
                // challenge, it stays false and the check fails below.
                passwordOk = responesNoNonce[i].isRequestDigestOk(firstAcMsg.getNonce(), passwd);
                if (!passwordOk){
                    if (handler != null){
                        try {
                            // Any Throwable from the handler is ignored, so the outcome is still
                            // false rather than an exception.
                            handler.onAuthenticationFailure(responesNoNonce[i].getUserId());
                        } catch (Throwable t){};
                    }
                    valid = false;
                    break;
                }
            }
        }

        // if password is ok then try to compare the rest of them
        if (valid){

            // find response with this nonce
            ObexHdrAuthResponse responseWithNoce [] = getAndRemoveResponsesWithNonce(authResponses, firstAcMsg.getNonce());
            // Responses that echo the first challenge's nonce are checked the same way, and one
            // mismatch fails the whole check.
            for (int i = 0; i < responseWithNoce.length; i++){
                if (firstAcMsg.isUserIdRequiredInResponse() && (responseWithNoce[i].getUserId() == null || responseWithNoce[i].getUserId().length <= 0)){
                    throw new IOException("Authentication challenge send required user id in the authentication response.");
                }
                byte[] passwd = authenticator.onAuthenticationResponse(responseWithNoce[i].getUserId());
                if (passwd == null){
                    throw new IOException("Authentication canceled due to null password returned by the user.");
                }
                passwordOk = responseWithNoce[i].isRequestDigestOk(firstAcMsg.getNonce(), passwd);
                if (!passwordOk){
                    if (handler != null){
                        try {
                            handler.onAuthenticationFailure(responseWithNoce[i].getUserId());
                        } catch (Throwable t){};
                    }
                    valid = false;
                    break;
                }
            }
        }

        // the first challenge must have been answered correctly
        if (!passwordOk){
            // Needed when no response matched the first challenge: both loops then ran zero times
            // and valid is still true.
            valid = false;
        }

        // check the remaining challenges
        if (valid && authChallenges.size() > 0){

            // Each further challenge needs at least one response carrying its nonce. passwordOk2
            // starts false, so a challenge with no response fails.
            while (authChallenges.size() > 0){

                boolean passwordOk2 = false;
                ObexHdrAuthChallenge ac = (ObexHdrAuthChallenge)authChallenges.elementAt(0);
                authChallenges.removeElementAt(0);

                // collect responses and authenticate if the user id requirements is satisfied
                ObexHdrAuthResponse responseWithNoce [] = getAndRemoveResponsesWithNonce(authResponses, ac.getNonce());

                for (int i = 0; i < responseWithNoce.length; i++){
                    if (ac.isUserIdRequiredInResponse() && (responseWithNoce[i].getUserId() == null || responseWithNoce[i].getUserId().length <= 0)){
                        throw new IOException("Authentication challenge send required user id in the authentication response.");
                    }
                    byte[] passwd = authenticator.onAuthenticationResponse(responseWithNoce[i].getUserId());
                    if (passwd == null){
                        throw new IOException("Authentication canceled due to null password returned by the user.");
                    }
                    passwordOk2 = responseWithNoce[i].isRequestDigestOk(ac.getNonce(), passwd);
                    if (!passwordOk2){
                        if (handler != null){
                            try {
                                handler.onAuthenticationFailure(responseWithNoce[i].getUserId());
                            } catch (Throwable t){};
                        }
                        valid = false;
                        break;
                    }
                }

                // if authentication fails then return immediately false
                if (!passwordOk2){
                    valid = false;
                    break;
                }
            }
        }

        // Responses whose nonce matches no challenge are left over and do not affect the result.
        // Challenges are stripped from challengeObj only on success; after a failure they stay in
        // place.
        if (valid){
            removeAuthChallengeHeaders(challengeObj);
        }
        return valid;
    }

    /**************** UTILITY section ****************/
    /**
     * Method collect all authentication challenges of a given
     * packet, and return a Vector object
     * conatining authentication challenges in a list.
     * <p>
     * The returned list is always a new instance, where client
     * can easily remove and add elements from the received
     * element vector.
     *
     * @param packet the packet holding the authentication challenges.
     * @return list of authentication challenges
     */
    private static Vector getAuthChallengeHeaders(ObexObject packet) {

        // Always a new vector, so callers can remove elements without changing the packet.
        Vector chlist = new Vector();

        ObexHdrAuthChallenge challenges[] = packet.getAuthenticationChallengeHeaders();
        if (challenges != null) {
            for (int i = 0; i < challenges.length; i++) {
                chlist.addElement(challenges[i]);
            }
        }
        return chlist;
    }


    /**
     * Method collect all authentication responses of a given
     * packet, and return a Vector object
     * conatining authentication responses in a list.
     * <p>
     * The returned list is always a new instance, where client
     * can easily remove and add elements from the received
     * element vector.
     *
     * @param packet the packet holding the authentication responses.
     * @return list of authentication responses
     */
    private static Vector getAuthResponseHeaders(ObexObject packet) {

        Vector resplist = new Vector();

        ObexHdrAuthResponse responses[] = packet.getAuthenticationResponseHeaders();
        if (responses != null) {
            for (int i = 0; i < responses.length; i++) {
                resplist.addElement(responses[i]);
            }
        }
        return resplist;
    }


    /**
     * Method collect all authentication challenges from a given authentication
     * challanges vector with a given nonce.
     *
     * @param authChallenges All authentication challenges from which collection is done.
     * @param nonce The nonce value.
     * @return a list of authentication challenges which has the given nonce.
     */
    private static ObexHdrAuthChallenge[] getChallengesWithNonce(Vector authChallenges, byte[] nonce){
        // Returns an empty array, never null, when nothing matches.
        Vector chvector = new Vector();
        for (int i = 0; i < authChallenges.size(); i++){
            ObexHdrAuthChallenge ac = (ObexHdrAuthChallenge) authChallenges.elementAt(i);
            if (isContentSame(ac.getNonce(), nonce)){
                chvector.addElement(ac);
            }
        }
        ObexHdrAuthChallenge chares[]= new ObexHdrAuthChallenge[chvector.size()];
        for (int i = 0; i < chares.length; i++){
            chares[i] = (ObexHdrAuthChallenge) chvector.elementAt(i);
        }
        return chares;
    }


    /**
     * Method collect and remove all authentication responses
     * <b>WITHOUT</b> nonce from a given authentication
     * response vector.
     *
     * @param authResponses is a authentication challenge responses send as a response.
     * @return a list of authentication responses without nonce.
     */
    private static ObexHdrAuthResponse[] getAndRemoveResponsesWithoutNonce(Vector authResponses){
        Vector responses = new Vector();
        for (int i = 0; i < authResponses.size(); i++){
            ObexHdrAuthResponse resp = (ObexHdrAuthResponse) authResponses.elementAt(i);
            // Only a null nonce counts as missing; an empty array is treated as a nonce.
            if (resp.getNonce() == null){
                responses.addElement(resp);
            }
        }
        ObexHdrAuthResponse responseWithoutNonce[] = new ObexHdrAuthResponse[responses.size()];
        for (int i = 0; i < responseWithoutNonce.length; i++){
            responseWithoutNonce[i] = (ObexHdrAuthResponse) responses.elementAt(i);
            // Removal waits until the scan is done, so indexes stay stable while scanning.
            authResponses.removeElement(responseWithoutNonce[i]);
        }
        return responseWithoutNonce;
    }


    /**
     * Collect and remove all authentication responses with a given nonce value from
     * a given authentication challenge responses.
     *
     * @param authResponses authentication challenge target responses.
     * @param nonce that identify all response selection.
     * @return list of all authentication challenge responses with the given nonce
     */
    private static ObexHdrAuthResponse[] getAndRemoveResponsesWithNonce(Vector authResponses, byte[] nonce){
        Vector responses = new Vector();
        for (int i = 0; i < authResponses.size(); i++){
            ObexHdrAuthResponse resp = (ObexHdrAuthResponse) authResponses.elementAt(i);
            // A response with a null nonce never matches, and a null nonce argument matches
            // nothing.
            if (isContentSame(resp.getNonce(), nonce)){
                responses.addElement(resp);
            }
        }
        ObexHdrAuthResponse responseWithoutNonce[] = new ObexHdrAuthResponse[responses.size()];
        for (int i = 0; i < responseWithoutNonce.length; i++){
            responseWithoutNonce[i] = (ObexHdrAuthResponse) responses.elementAt(i);
            authResponses.removeElement(responseWithoutNonce[i]);
        }
        return responseWithoutNonce;
    }


    /**
     * Method compares two nonce values and return the result of the
     * comparison.
     *
     * @param one is the first nonce value.
     * @param two is the second nonce value.
     *
     * @return true if contents of the arrays are equal, otherwise false.
     */
    private static boolean isContentSame(byte[] one, byte[] two){
        // Two given arrays must have same length and contain same data.
        boolean same = false;
        // Null equals nothing, not even another null; two empty arrays are equal.
        if (one != null && two != null){
            if (one.length == two.length){
                for (int i = 0; i < one.length; i++){
                    if (one[i] != two[i]){
                        return false;
                    }
                }
                same = true;
            }
        }
        return same;
    }


    /**
     * Remove all authentication challenge headers from the given packet/request
     *
     * @param packet the obex packet which will be sent/send.
     */
    private static void removeAuthChallengeHeaders(ObexObject packet) {

        ObexHdrAuthChallenge challenges[] = packet.getAuthenticationChallengeHeaders();
        if (challenges != null) {
            for (int i = 0; i < challenges.length; i++) {
                packet.removeOptionalHeader(challenges[i]);
            }
        }
    }


    /**
     * Remove all authentication response headers from the given packet/response
     *
     * @param packet the obex packet which will be sent/send.
     */
    private static void removeAuthResponseHeaders(ObexObject packet) {

        ObexHdrAuthResponse responses[] = packet.getAuthenticationResponseHeaders();
        if (responses != null) {
            for (int i = 0; i < responses.length; i++) {
                packet.removeOptionalHeader(responses[i]);
            }
        }
    }

}
