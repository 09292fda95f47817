/*
 * Shared base for pointcuts that edit Java source. It turns requests such as runtime logging,
 * network debug messages, resource reads, image-cache state changes and parameter edits into Java
 * statement strings. It passes those strings to insertBefore, insertAfter or replace, which the
 * subclasses supply. editAtPointcut and readResource choose among those three calls from a
 * POINTCUT_BEFORE, POINTCUT_REPLACE or POINTCUT_AFTER code, and any other code leaves the target
 * untouched. The adjustment given at construction supplies the debug host URL for the logging
 * inserts, and precommit runs processDeferredMethods before a commit.
 */
package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IPointcut;

import java.util.ArrayList;

/**
 * Basic Pointcut functionality that applies to multiple types of adjustments.
 *
 */
public abstract class PointcutBase implements IPointcut {

    /**
     * Starts false; deferAdjustmentBegin sets it true and deferAdjustmentEnd sets it back to
     * false.
     */
    boolean deferred = false;
    protected ArrayList deferredMethods;
    /**
     * Returned by getClassName and written at the front of the message text that logRuntimeInfo
     * builds.
     */
    protected String className;
    /**
     * Owning adjustment. The logRuntimeInfo and network debug methods read the debug service host
     * URL from it, so it must be non-null before they run.
     */
    protected SRCAdjustment adj;
    protected ArrayList replaceIntegerList;

    /**
     * Constructor.
     *
     * @param adjustment The adjustment this pointcut belongs to.
     * @param clsName The class in which this pointcut was created.
     */
    public PointcutBase(SRCAdjustment adjustment, String clsName) throws AdjustmentException {
        // Only stores the two arguments, so deferredMethods and replaceIntegerList stay null
        // unless a subclass fills them.
        adj = adjustment;
        className = clsName;
    }

    @Override
    public String getClassName() {
        return className;
    }

    protected static String getReturnClassName(String signature) {
        return null;
    }

    /**
     * Returns null for any name in this class; a subclass can override it.
     */
    protected String qualifyClassName(String relativeClassName) {
        return null;
    }

    /**
     * Keeps the text after the last dot: "java.util.List" gives "List", a name with no dot comes
     * back unchanged, and "a.b." gives an empty string. A null name throws NullPointerException
     * from lastIndexOf.
     */
    protected String unqualifyClassName(String className) {
        String result = className;
        int idx = className.lastIndexOf(".");
        if(idx != -1) result = className.substring(idx + 1);
        return result;
    }

    /**
     * Returns the name unchanged; a subclass can override this hook.
     */
    protected String preprocessClassName(String className) {
        return className;
    }

    /**
     * Rewrites insertion source in two steps: first the $proceed forms, then '#' outside quotes.
     * With hasParams false, "x = $proceed($$);" becomes "x = $proceed;" and then "x = $*;". With
     * hasParams true it becomes "x = $*($$);". Null input comes back as null.
     */
    protected String preprocessInsertionString(String src, boolean hasParams) {

        if(src == null) return src;

        String result = src;
        boolean bEscaped = false;
        boolean bInSQuote = false;
        boolean bInDQuote = false;

        //replace $proceed($$) with $proceed
        //if no parameters.
        if(!hasParams) result = result.replace("$proceed($$)", "$proceed");

        //replace $proceed string with $*
        result = result.replace("$proceed", "$*");

        // With no '#' present, the quote scan is skipped and the text with $proceed already
        // rewritten is returned.
        if(result.indexOf("#") == -1) return result;

        //replace '#' outside of quoted literals with '.'
        int startIdx = 0;
        // The builder starts as a copy of result, and startIdx counts every character visited, so
        // startIdx is also the builder position of the current character.
        StringBuilder sb = new StringBuilder(result);
        for (char sch : result.toCharArray()){

            // A backslash makes the scan ignore the next character, so an escaped quote neither
            // opens nor closes a literal and an escaped '#' is not rewritten.
            if(bEscaped){
                bEscaped = false;
            }
            else if(sch == '\\'){
                bEscaped = true;
            }
            else if(sch == '"'){
                // A double quote toggles the string state only outside a char literal, so a double
                // quote written between single quotes does not start a string.
                if(!bInSQuote) bInDQuote = !bInDQuote;
            }
            else if(sch == '\''){
                // Likewise a single quote inside a string literal, as in an apostrophe within
                // text, does not start a char literal.
                if(!bInDQuote) bInSQuote = !bInSQuote;
            }
            else if(sch == '#'){
                // Example: in a#b + "c#d" only the first '#' is outside quotes, so the result is
                // a.b + "c#d".
                if(!bInDQuote && !bInSQuote){
                    sb.setCharAt(startIdx, '.');
                }
            }

            startIdx++;
        }
        result = sb.toString();

        return result;
    }

    @Override
    public void deferAdjustmentBegin() {
        this.deferred = true;
    }

    @Override
    public void deferAdjustmentEnd() {
        this.deferred = false;
    }

    //common method to dispatch invoke the correct edit method
    @Override
    public void editAtPointcut(int pointcutEditType, String insertCode) throws AdjustmentException {

        try{
            // A type matching none of the three constants falls through the switch and changes
            // nothing. An AdjustmentException from the edit call is rethrown unchanged.
            switch(pointcutEditType){
                case POINTCUT_AFTER:
                    insertAfter(insertCode);
                    break;
                case POINTCUT_BEFORE:
                    insertBefore(insertCode);
                    break;
                case POINTCUT_REPLACE:
                    replace(insertCode);
                    break;
            }
        } catch (AdjustmentException e){
            throw e;
        }
    }

    /**
     * Wraps one parameter number and one code string into one-element arrays and calls the array
     * form. A subclass therefore only needs to override that array form to support every
     * modifyParameter overload.
     */
    public void modifyParameter(int paramNumber, String changeByCode) throws AdjustmentException {
        int[] argNumArr = new int[1];
        argNumArr[0] = paramNumber;
        String[] changeByCodeArr = new String[1];
        changeByCodeArr[0] = changeByCode;

        modifyParameter(argNumArr, changeByCodeArr);
    }

    /**
     * Throws AdjustmentException unless a subclass overrides it; every other modifyParameter
     * overload ends up here.
     */
    public void modifyParameter(int[] argNumArr, String[] changeByCodeArr) throws AdjustmentException{
        throw(new AdjustmentException("Illegal method call - modifyParameter"));
    }

    /**
     * Passes the value as decimal source text through the String overload, e.g. -5 becomes the
     * code "-5".
     */
    public void modifyParameter(final int paramNum, final int newVal) throws AdjustmentException{
        modifyParameter(paramNum, (new Integer(newVal)).toString());
    }

    /**
     * A long becomes plain decimal text with no L suffix, e.g. 10000000000 becomes "10000000000".
     */
    public void modifyParameter(final int paramNum, final long newVal) throws AdjustmentException{
        modifyParameter(paramNum, (new Long(newVal)).toString());
    }

    /**
     * Throws AdjustmentException unless a subclass overrides it; the single-parameter increment
     * overloads all reach this method.
     */
    public void incrementParameter(int[] argNumArr, String[] incrementByCodeArr) throws AdjustmentException{
        throw(new AdjustmentException("Illegal method call - incrementParameter"));
    }

    /**
     * Wraps the single number and code into one-element arrays so the array form does the work.
     */
    public void incrementParameter(final int paramNum, final String incrementByCode) throws AdjustmentException{
        int[] argNumArr = new int[1];
        argNumArr[0] = paramNum;
        String[] incrementByCodeArr = new String[1];
        incrementByCodeArr[0] = incrementByCode;
        incrementParameter(argNumArr, incrementByCodeArr);
    }

    /**
     * The int and long overloads turn the amount into decimal text, e.g. 3 becomes "3", and pass
     * it through the String overload.
     */
    public void incrementParameter(final int paramNum, final int incrementBy) throws AdjustmentException{
        incrementParameter(paramNum, (new Integer(incrementBy)).toString());
    }

    public void incrementParameter(final int paramNum, final long incrementBy) throws AdjustmentException{
        incrementParameter(paramNum, (new Long(incrementBy)).toString());
    }

    /**
     * Throws AdjustmentException unless a subclass overrides it; the single-parameter decrement
     * overloads all reach this method.
     */
    public void decrementParameter(int[] argNumArr, String[] decrementByCodeArr) throws AdjustmentException{
        throw(new AdjustmentException("Illegal method call - decrementParameter"));
    }

    /**
     * Same one-element array wrapping as incrementParameter, which routes all decrement overloads
     * into the array form.
     */
    public void decrementParameter(final int paramNum, final String decrementByCode) throws AdjustmentException{
        int[] argNumArr = new int[1];
        argNumArr[0] = paramNum;
        String[] decrementByCodeArr = new String[1];
        decrementByCodeArr[0] = decrementByCode;
        decrementParameter(argNumArr, decrementByCodeArr);
    }

    public void decrementParameter(final int paramNum, final int decrementBy) throws AdjustmentException{
        decrementParameter(paramNum, (new Integer(decrementBy)).toString());
    }

    public void decrementParameter(final int paramNum, final long decrementBy) throws AdjustmentException{
        decrementParameter(paramNum, (new Long(decrementBy)).toString());
    }

    /**
     * Throws for any call in this class; stubbing works only where a subclass overrides this.
     */
    @Override
    public void stub() throws AdjustmentException {
        throw(new AdjustmentException("Illegal method call - stub"));
    }

    /**
     * Does nothing here. Because precommit calls it, a subclass in this package can override it to
     * add work that runs at precommit.
     */
    void processDeferredMethods() throws AdjustmentException {
    }

    boolean addDeferredMethod(DeferredMethodInfo di) {
        return false;
    }

    /**
     * Any AdjustmentException thrown by an override of processDeferredMethods passes straight out
     * of precommit.
     */
    void precommit() throws AdjustmentException {
        processDeferredMethods();
    }

    void postcommit() {
    }

    /**
     * Abstract, so every concrete pointcut must supply its own text form.
     */
    @Override
    public abstract String toString();

//the following interface methods are not implemented here.

    /* (non-Javadoc)
     * @see com.solviza.coreserv.transformation.adjustment.IPointcut#generate2dArrayCode(java.lang.Object, java.lang.String, java.lang.String)
     */
    @Override
    public String generate2dArrayCode(Object arrayData, String varName, String type) throws AdjustmentException {
        return null;
    }

    /* (non-Javadoc)
     * @see com.solviza.coreserv.transformation.adjustment.IPointcut#generate3dArrayCode(java.lang.Object, java.lang.String, java.lang.String)
     */
    @Override
    public String generate3dArrayCode(Object arrayData, String varName, String type) throws AdjustmentException {
        return null;
    }

    /* (non-Javadoc)
     * @see com.solviza.coreserv.transformation.adjustment.IPointcut#generateArrayCode(java.lang.Object, java.lang.String)
     */
    @Override
    public String generateArrayCode(Object arrayData, String varName) throws AdjustmentException {
        return null;
    }

    protected void replaceIntegerCore(String method, String signature, int src, int dest, int[] occurences) {
    }

    @Override
    @Deprecated
    public void setImageCacheState(int caState) throws AdjustmentException {
        // Builds one static call statement and inserts it before the pointcut, e.g. caState 2
        // gives com.solviza.packaging.platform.common.ImageCache.setImageCacheState(2);.
        String loadingWait = "com.solviza.packaging.platform.common.ImageCache.setImageCacheState(";

        loadingWait += caState;
        loadingWait += ");";

        insertBefore(loadingWait);
    }

    /* (non-Javadoc)
     * @see com.solviza.coreserv.transformation.adjustment.IPointcut#logRuntimeInfo(java.lang.String)
     */
    @Override
    public void logRuntimeInfo(String loggerContext) throws AdjustmentException {

        // Builds a debugMsg call with three arguments: the context and the host URL as quoted
        // literals, then a string expression that describes the pointcut.
        String debugServiceHostURL = adj.getDebugServiceHostURL();

        String loggingInsert = "com.solviza.packaging.platform.common.TiraSharedMethods.debugMsg(";

        loggingInsert += "\""+loggerContext+"\"";
        loggingInsert += ",";
        loggingInsert += "\""+debugServiceHostURL+"\"";

        //the __TIRA...__ placeholders are filled in later by the processing of the inserted code
        loggingInsert += ",";
        // The third argument mixes literal text with code that runs when the inserted statement
        // runs. The embedded "+...+" pieces close the literal, add free memory, the active thread
        // count and the current thread's text, and then reopen it. With className Foo the text
        // starts "Foo.__TIRAMETHODNAME__(__TIRALINENUMBER__)  __TIRACALLTYPE__", with two spaces
        // before the call-type placeholder.
        loggingInsert += "\""+className+".__TIRAMETHODNAME__(__TIRALINENUMBER__) "+" __TIRACALLTYPE__" + ": __TIRAELEMENTNAME__"+" FreeMemory: "+"\"+java.lang.Runtime.getRuntime().freeMemory()+\""+
                " Threads: "+"\"+java.lang.Thread.activeCount()+\""+ " curThread: "+"\"+java.lang.Thread.currentThread().toString()";

        loggingInsert += ");";

        insertBefore(loggingInsert);
    }


    /* (non-Javadoc)
     * @see com.solviza.coreserv.transformation.adjustment.IPointcut#networkDebugMsgBefore(java.lang.String,java.lang.String)
     */
    @Override
    public void networkDebugMsgBefore(String loggerContext, String message) throws AdjustmentException {
        // The context and URL are wrapped in quotes, but message is pasted in as it is. It must
        // therefore already be a Java expression, such as a quoted literal or a variable name.
        String debugServiceHostURL = adj.getDebugServiceHostURL();

        String loggingInsert = "com.solviza.packaging.platform.common.TiraSharedMethods.debugMsg(";

        loggingInsert += "\""+loggerContext+"\"";
        loggingInsert += ",";
        loggingInsert += "\""+debugServiceHostURL+"\"";
        loggingInsert += ",";
        loggingInsert += message;
        loggingInsert += ");";

        insertBefore(loggingInsert);

    }

    /* (non-Javadoc)
     * @see com.solviza.coreserv.transformation.adjustment.IPointcut#appendNetworkDebugMsgCache(java.lang.String)
     */
    @Override
    public void appendNetworkDebugMsgCache(String message) throws AdjustmentException {
        // Only the message goes into addDebugMsg, again as raw Java expression text; no context or
        // host URL is added.
        String loggingInsert = "com.solviza.packaging.platform.common.TiraSharedMethods.addDebugMsg(";

        loggingInsert += message;
        loggingInsert += ");";

        insertBefore(loggingInsert);
    }

    /* (non-Javadoc)
     * @see com.solviza.coreserv.transformation.adjustment.IPointcut#flushNetworkDebugMsgs(java.lang.String)
     */
    @Override
    public void flushNetworkDebugMsgs(String loggerContext) throws AdjustmentException {
        // Inserts a flush call built from the quoted context and host URL only, e.g. context net
        // and URL h give ...flushDebugMsgs("net","h");.
        String debugServiceHostURL = adj.getDebugServiceHostURL();

        String loggingInsert = "com.solviza.packaging.platform.common.TiraSharedMethods.flushDebugMsgs(";

        loggingInsert += "\""+loggerContext+"\"";
        loggingInsert += ",";
        loggingInsert += "\""+debugServiceHostURL+"\"";
        loggingInsert += ");";

        insertBefore(loggingInsert);
    }

    /* (non-Javadoc)
     * @see com.solviza.coreserv.transformation.adjustment.IPointcut#networkDebugMsgAfter(java.lang.String,java.lang.String)
     */
    @Override
    public void networkDebugMsgAfter(String loggerContext, String message) throws AdjustmentException {
        // Builds the same statement as networkDebugMsgBefore but places it after the pointcut
        // through insertAfter.
        String debugServiceHostURL = adj.getDebugServiceHostURL();

        String loggingInsert = "com.solviza.packaging.platform.common.TiraSharedMethods.debugMsg(";

        loggingInsert += "\""+loggerContext+"\"";
        loggingInsert += ",";
        loggingInsert += "\""+debugServiceHostURL+"\"";
        loggingInsert += ",";
        loggingInsert += message;
        loggingInsert += ");";

        insertAfter(loggingInsert);
    }

    /**
     * This method and the other non-deprecated softkey and record-store methods return without
     * inserting any code in this class.
     */
    @Override
    public void setSoftkeyLabelAffirmative(String commandObjLabel, String labelValueOrRef, int before_or_after)
            throws AdjustmentException {
    }

    @Override
    public void flushBufferedRecordStores(int before_or_after)
            throws AdjustmentException {
    }

    @Override
    public void clearSoftkeyLabels(String commandObjLabel,int before_or_after)
            throws AdjustmentException {
    }


    @Override
    public void setSoftkeyLabelAffirmative(String commandObjLabel, String labelValueOrRef, int before_or_after, boolean byLabelReference)
            throws AdjustmentException {
    }

    @Override
    public void setSoftkeyLabelNegative(String commandObjLabel, String labelValueOrRef,
                                        int before_or_after) throws AdjustmentException {
    }

    @Override
    public void setSoftkeyLabelNegative(String commandObjLabel, String labelValueOrRef,
                                        int before_or_after, boolean byLabelReference) throws AdjustmentException {
    }

    @Override
    public void setSoftkeyLabels(String commandObjLabel, String labelValueOrRef_AFFIRMATIVE, String labelValueOrRef_NEGATIVE,
                                 int before_or_after) throws AdjustmentException {
    }

    @Override
    public void setSoftkeyLabels(String commandObjLabel, String labelValueOrRef_AFFIRMATIVE, String labelValueOrRef_NEGATIVE,
                                 int before_or_after, boolean byLabelReference) throws AdjustmentException {
    }

    /**
     * Each deprecated softkey method from here to readResource throws an AdjustmentException with
     * no message, whatever its arguments.
     */
    @Override
    @Deprecated
    public void setSoftkeyLabelAffirmativeByLabelStringRefBefore(String commandObjLabel,
                                                                 String labelRefFromTiraStrings) throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelAffirmativeByLabelStringRefAfter(String commandObjLabel,
                                                                String labelRefFromTiraStrings) throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelAffirmativeBefore(String commandObjLabel, String label)
            throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelAffirmativeAfter(String commandObjLabel, String label)
            throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelBefore(String commandObjLabel, String labelAffirmative,
                                      String labelNegative) throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelAfter(String commandObjLabel, String labelAffirmative,
                                     String labelNegative) throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelByLabelStringRefBefore(String commandObjLabel,
                                                      String labelAffirmative, String labelRefFromTiraStrings2) throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelByLabelStringRefAfter(String commandObjLabel, String labelValueOrRef,
                                                     String labelRefFromTiraStrings2) throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelLeftPositionBefore(String commandObjLabel, String labelAffirmative)
            throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelLeftPositionAfter(String commandObjLabel, String labelAffirmative)
            throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelLeftPositionByLabelStringRefBefore(String commandObjLabel,
                                                                  String labelRefFromTiraStrings2) throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelLeftPositionByLabelStringRefAfter(String commandObjLabel,
                                                                 String labelRefFromTiraStrings2) throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelRightPositionBefore(String commandObjLabel, String labelNegative)
            throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelRightPositionAfter(String commandObjLabel, String labelNegative)
            throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelRightPositionByLabelStringRefBefore(String commandObjLabel,
                                                                   String labelRefFromTiraStrings2) throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelRightPositionByLabelStringRefAfter(String commandObjLabel,
                                                                  String labelRefFromTiraStrings2) throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelNegativeBefore(String commandObjLabel, String labelNegative)
            throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelNegativeAfter(String commandObjLabel, String labelNegative)
            throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelNegativeByLabelStringRefBefore(
            String commandObjLabel,
            String labelRefFromTiraStrings2)
            throws AdjustmentException {
        throw(new AdjustmentException());
    }

    @Override
    @Deprecated
    public void setSoftkeyLabelNegativeByLabelStringRefAfter(
            String commandObjLabel,
            String labelRefFromTiraStrings2)
            throws AdjustmentException {
        throw(new AdjustmentException());
    }

    /**
     * Inserts code that reads a file as a resource into the given reference.
     *
     *  @param resultReference The object name for the result of the file load.
     *  @param fileWithPath The name of the file with path.
     *  @param before_or_after 0 inserts before, 1 replaces, 2 inserts after.
     */
    @Override
    public void readResource(String resultReference, String fileWithPath, int before_or_after) throws AdjustmentException {

        // Each case builds the same assignment and differs only in the edit call that receives it.
        // For example, data and /a.txt give
        // data=com.solviza.packaging.platform.common.TiraSharedMethods.readResource("/a.txt");. A
        // value matching none of the three constants inserts nothing.
        switch(before_or_after){
            case POINTCUT_BEFORE:
                insertBefore(resultReference + "=com.solviza.packaging.platform.common.TiraSharedMethods.readResource(\""+fileWithPath+"\");");
                break;
            case POINTCUT_REPLACE:
                replace(resultReference + "=com.solviza.packaging.platform.common.TiraSharedMethods.readResource(\""+fileWithPath+"\");");
                break;
            case POINTCUT_AFTER:
                insertAfter(resultReference + "=com.solviza.packaging.platform.common.TiraSharedMethods.readResource(\""+fileWithPath+"\");");
                break;
        }
    }
}
