/*
 * JSP tag that prints an absolute URL to the current server, switched to http or https. doEndTag
 * takes the url attribute, or else the request's url parameter, or else its url request attribute.
 * It builds the address with getRedirectUrl, writes it HTML-escaped and resets the tag through
 * release(). The static getHttpUrl and getHttpsUrl give other code the same builder, which maps
 * ports between 80/443 and 8080/8443 and drops the default ports.
 */
package com.solviza.coreserv.tagutil;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/** 
 * This tag generates the SSL/Non-SSL redirect URL based on the
 * provided URL and protocol.
 */
public final class HttpsRedirect extends TagSupport
{
   private static Logger _log   = Logger.getLogger(HttpsRedirect.class);

   private static String HTTPS = "https";
   private static String HTTP = "http";
   private static String URL_FORWARD = "url";
   
   // Attributes
   private String url = null;
   /**
    * Defaults to https; any value other than exactly http takes the https port branch, while the
    * string itself is used unchanged as the URL scheme.
    */
   private String protocol = HTTPS;
   

   
   public String getUrl() {  return url; }
   public void setUrl( String url ) {  this.url = url; }
   
   public String getProtocol() {  return protocol; }
   public void setProtocol( String protocol ) {  this.protocol = protocol; }
   
    
   public int doStartTag() throws JspTagException {
      // The body is rendered as usual and the URL is printed after it, in doEndTag.
      return EVAL_BODY_INCLUDE;
   }


   public int doEndTag() throws JspTagException
   {
	String redirectUrl;
	
	try {
         if ( url == null ){
         	url = pageContext.getRequest().getParameter(URL_FORWARD);
         	if (url == null){
		        	url = (String)pageContext.getRequest().getAttribute(URL_FORWARD);
	        }
	    
	        	
		 }
	    
	    redirectUrl = getRedirectUrl(pageContext.getRequest(), protocol, url );
         
         JspWriter out = pageContext.getOut();
         out.print(escapeHtml(redirectUrl));
         // Clears url and protocol so a reused tag instance starts from the defaults; it runs only
         // when printing succeeded.
         release();
         
         
      } catch ( Exception e ) {
	  // Errors are only logged, so the rest of the page is still processed through EVAL_PAGE.
	  _log.error("Can't write tag.", e);
      }
	
	
      return EVAL_PAGE;
   }
	
	

    public void release() {
       url = null;
       protocol = HTTPS;
    }

    /**
     * Replaces the five HTML-special characters with entities so the URL can be written inside
     * markup or a quoted attribute.
     */
    private static String escapeHtml(String s) {
       StringBuffer sb = new StringBuffer(s.length());
       for (int i = 0; i < s.length(); i++) {
          char c = s.charAt(i);
          switch (c) {
             case '&': sb.append("&amp;"); break;
             case '<': sb.append("&lt;"); break;
             case '>': sb.append("&gt;"); break;
             case '"': sb.append("&quot;"); break;
             case '\'': sb.append("&#39;"); break;
             default: sb.append(c);
          }
       }
       return sb.toString();
    }
   
    private static String getRedirectUrl(ServletRequest request, String _protocol, String _url) {
   	
   	String redirectUrl = "";
   	String server = request.getServerName();
   	String port = ":" + request.getServerPort();
   	 
   	// A request on 443 or 8443 switches to 80 or 8080 for http, and the else branch does the
   	// reverse for https; any other port is kept, e.g. 9000 stays 9000.
   	if (_protocol.equals(HTTP)){
   		if (port.equals(":443"))
   			port = ":80";
   		else if (port.equals(":8443"))
   			port = ":8080";
   	}
   	else{
   		if (port.equals(":80"))
   			port = ":443";
   		else if (port.equals(":8080"))
   			port = ":8443";
   	}
   	
   	if (port.equals(":80") || port.equals(":443"))
   		port = "";
   	
   	redirectUrl = _protocol + "://" + server + port;
   	
   	// A null url adds nothing, and a relative one gets a leading slash, e.g. login.jsp becomes
   	// /login.jsp.
   	if (_url == null)
   		_url = "";
   	else if (_url.length() > 0 && !_url.startsWith("/"))
   		_url = "/" + _url;
   
   	redirectUrl = redirectUrl + _url;
    return redirectUrl;
    }
    
    public static String getHttpUrl(ServletRequest request, String url){
    	return getRedirectUrl(request, HTTP, url);
    }
    
   public static String getHttpsUrl(ServletRequest request, String url){
    	return getRedirectUrl(request, HTTPS, url);
    } 
}
