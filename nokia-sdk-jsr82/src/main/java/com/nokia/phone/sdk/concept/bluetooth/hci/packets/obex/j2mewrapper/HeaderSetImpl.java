package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexHeader;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexUInt32Header;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexUInt8Header;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexUnicodeHeader;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrAppParams;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrAuthChallenge;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBody;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBodyEof;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrCount;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrDescription;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrHTTP;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrLength;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrName;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrObjectClass;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrTarget;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrTime;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrTimeDepr;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrType;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrWho;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexByteHelper;

import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.obex.HeaderSet;

/*
 * J2ME  HeaderSet API 
 * 
 * This is an implementation of the HeaderSet interface used by j2me client to pass all of the headers of a request or response to and from 
 * the OBEX server and OBEX client.
 * 
 */
 
  public class HeaderSetImpl implements HeaderSet
{
	// constants
	// a long value is stored in four bytes in OBEX.
	private final static long CONST_MAX_LONG_VALUE_SIZE=0xFFFFFFFFL; // uint_32

	// member variables
	protected ObexObject mbrObject;
	/**
	 * Holds the Calendar passed to setHeader for TIME_4_BYTE and TIME_ISO_8601, so getHeader can
	 * return that same Calendar. It is read only while a header with that id is present, and entries
	 * are never removed.
	 */
	private Hashtable mbrSpecialHdrHash; 
	/**
	 * Used only by getResponseCode, which refuses to answer for server-created sets.
	 */
	private boolean mbrServerCreated;
	
	/*
	 Wraps the given obex object. The flag tells whether the HeaderSet was created on the server side.
	*/  
	protected HeaderSetImpl( boolean serverCreated, ObexObject theObexObject  )
	{   
	  this.mbrServerCreated = serverCreated; 
	  this.mbrObject = theObexObject; 
	  this.mbrSpecialHdrHash = new Hashtable();
	}

	/*
	 JSR82 Compliance 
	 
	 This method will create an authentication challenge header and add it to the wrapped obex object. 
	 If the wrapped object is a response, its response code is set to unauthorized.
	*/  
	public void createAuthenticationChallenge( String realm, boolean userIDRequired, boolean access )
	{
	  try
	  {
	      // The realm is applied only when non-null, so a null realm leaves the challenge as
	      // constructed with the empty string.
	      ObexHdrAuthChallenge challegeHdr = new ObexHdrAuthChallenge("");  
	      
	      if(realm!=null)
	        challegeHdr.setRealm( realm ); // obex AuthChallenges 
	      
	      challegeHdr.setUserIdRequiredInResponse( userIDRequired );  // obex AuthChallenges 
	      challegeHdr.setFullAccess( access );// obex AuthChallenges
	      
	      // Earlier challenges are not removed first, so repeated calls add one challenge header
	      // each.
	      this.mbrObject.addOptionalHeader( challegeHdr );
	      
	      //set the response code to unauthorized
	      if( this.mbrObject instanceof ObexRespObject)
	      {
	          ((ObexRespObject)this.mbrObject).setResponseCode( 65 );
	      }   
	          
	  }	 
	  catch( Exception e )
	  {
	      e.printStackTrace();
	      
	      // Every failure becomes a RuntimeException and keeps only the message text of the
	      // original exception.
	      throw new RuntimeException("Failed to create authentication challenge. " + e.getMessage());
	  }    	   
	}

	/*
	 JSR82 Compliance 
	 
	 This method allows the application to retrieve header values previously set with the setHeader method. 
	 
	*/  	  
	public Object getHeader( int headerID ) throws IOException
	{
       Object headerValue = null;
       
       // Ids outside the predefined list and the user-defined range throw here rather than
       // returning null.
       if(!isAcceptableHeaderType( headerID ))
       {
    	   throw new IllegalArgumentException( "Invalid header id (= " + headerID + 
                   " specified in getHeader() method. " +
                   "Header Id must either be specified in the HeaderSet interface" +
                   " or it must be acceptable user header id type. " +
                   "(First six bits must be between 0x30 - 0x3f for the user header id types.)" );      
       }
       else
       {    	
	       
	       // Header types are signed bytes, so ids above 127 must be compared after the same cast,
	       // for example 196 becomes -60.
	       byte btHeaderId = (byte)headerID;
	       
	       ObexHeader[]  obexHeaders = this.mbrObject.getOptionalHeaders();
	       
	       // Only the first header with a matching id is returned.
	       for( int i =0; i < obexHeaders.length; i++ )
	       {
	           if( obexHeaders[i].getHeaderType() == btHeaderId )
	           {
	               headerValue = getHeaderValue( obexHeaders[i] );
	               break;
	           }   
	       }

	       // for the time headers, return the Calendar object that was originally set, if any
	       if(headerValue!=null)
	       {

	         Object converted = null;

	         // For the time ids, the stored Calendar replaces the value converted back from the
	         // header.
	         if( headerID == TIME_4_BYTE )
	         {
	             converted = this.mbrSpecialHdrHash.get(new Integer(headerID));
	         }
	         
	         if( headerID == TIME_ISO_8601 )
	         {
	             converted = this.mbrSpecialHdrHash.get(new Integer(headerID));
	         }	         
	             
	         if(converted!=null)
	         {
	  	         headerValue = converted;
	         }
	       }
       }
      
       // Null when no header with this id is present.
       return headerValue;	
	}

	/*
	 JSR82 Compliance 
	 
	 This method retrieves the headers that have been set in the HeaderSet object. If no headers have been set, null will be returned. 
	*/  
	public int[] getHeaderList() throws IOException
	{
	      Vector tmpHeaders; 
	      
	      int[] headerIds = null;
	      
	      tmpHeaders = new Vector(); 
	       
	      ObexHeader[] obexHeaders = this.mbrObject.getOptionalHeaders();
	       
	      for( int i=0; i < obexHeaders.length; i++ )
	      {
	             // Converts the signed header type to 0..255, so 0xC3 is listed as 195, the same
	             // int that setHeader and getHeader accept.
	             int tmpInt = ObexByteHelper.getAsUnsignedByteValue(obexHeaders[i].getHeaderType() );
	           
	             // Headers with ids that setHeader would not accept are left out of the list.
	             if( isAcceptableHeaderType( tmpInt ) )
	             {
	                 tmpHeaders.addElement( new Integer( tmpInt ) );
	             }	            
	      }

	      // Returns null, not an empty array, when nothing qualifies; callers such as
	      // copyOptionalHeaders test for null.
	      if( tmpHeaders.size() > 0 )
	      {
	          headerIds = new int[ tmpHeaders.size() ];
	          
	          for( int i =0 ; i < tmpHeaders.size(); i ++ )
	          {
	               headerIds[i] = ((Integer)tmpHeaders.elementAt(i)).intValue();  
	          }	            
	      }
      
	      return headerIds;	
	}

	/*
	 JSR82 Compliance 
	 
	 Returns the response code received from the server, with the final bit (0x80) set.
	 If getResponseCode is called on a server created HeaderSet or on a HeaderSet that does not wrap a response, 
	 an IOException will be thrown.
	
	*/  		

	public int getResponseCode() throws IOException
	{
	    // This check comes before the type check, so a server-created set always throws, even when
	    // it wraps a response.
	    if( mbrServerCreated )
	        throw new IOException("Can not retrieve response code from the server created Obex HeaderSet." );
	    	     
	    int containedCode;
	    
        if( this.mbrObject instanceof ObexRespObject )
        { 
            int code = ((ObexRespObject)this.mbrObject).getResponseCode();

            // Sets the final bit, for example a stored 0x20 is reported as 0xA0.
            containedCode = (0x80) | code;
        }  
        else 
        {
          if( this.mbrObject instanceof ObexReqObject )
              throw new IOException("Can not retrieve response code from the Obex request HeaderSet."); 
          else 
              throw new IOException("Can not retrieve response code from the obex HeaderSet.");          
        }
       
        return containedCode;
	}

	/*
	 JSR82 Compliance 
	 
	 This method sets the value for a header. Any previous header with the same id is removed first.
	 To remove a header, null can be passed as the headerValue.
	 
	 If the headerID is one of the supported predefined headers, the headerValue must be one of the following objects:
	 .String - NAME(0x01), DESCRIPTION(0x05), TYPE(0x42)
	 .byte array - TARGET(0x46), HTTP(0x47), WHO(0x4A), APPLICATION_PARAMETER(0x4C), OBJECT_CLASS(0x4F)
	 .Long - COUNT(0xC0), LENGTH(0xC3) 
	 .Calendar - TIME_ISO_8601(0x44), TIME_4_BYTE(0xC4)   
	 
	 Otherwise, if the headerID is a valid user-defined header defined as a header id where the first six bits must be between 0x30 - 0x3F, the headerValue 
	 must be one of the following objects:
	 
	  .String - user-defined headers stored in text format
	  .byte array - user-defined headers stored in byte-sequence format
	  .Byte - user-defined headers stored in one byte quantity
	  .Long - user-defined headers stored in four byte quantity, value between 0 and 2**32-1

	 Unsupported header ids are ignored.

	*/  			
	
	
	public void setHeader( int headerID, Object headerValue )
	{
	    try{
	    
		    // Unsupported ids are silently ignored, with no exception and no removal.
		    if( isAcceptableHeaderType( headerID ) )
		    {
		       // Removal happens before the new value is validated, so a rejected value still
		       // leaves the header removed; a null value only removes.
		       removeOptionalHeadersByType( headerID );
		       
		       ObexHeader header = null;
		       
		       if( headerValue != null )
		       {
			        header = createHeader( headerID, headerValue );
			        
			        if( header != null && headerValue != null )
			        {
				        // Add header for obex object  
				        
				        mbrObject.addOptionalHeader( header );
					    
		                // The caller's Calendar is kept so that getHeader can return it unchanged.
		                if( headerID == TIME_4_BYTE )
		                {
		                    if( headerValue != null )
		                    {
		                        this.mbrSpecialHdrHash.put(new Integer(headerID), headerValue );
		                    }   
		                }
					    
			            if( headerID == TIME_ISO_8601 )
			            {
			                if( headerValue != null )
			                {
			                    this.mbrSpecialHdrHash.put(new Integer(headerID), headerValue );
			                }   
			            }
		            }
		       }
		    }
	    }
	    catch( ObexDataException ode )
	    {
	        // Only ObexDataException is translated; IllegalArgumentException from createHeader
	        // passes through as is.
	        throw new IllegalArgumentException( "Failed to create obex header with type " + headerID + "." );
	    }    	   
	}
	// throws IllegalArgumentException  
	private ObexHeader createHeader( int headerID, Object headerValue ) throws ObexDataException 
	{
	  ObexHeader header = null;	 	    

	  if( headerValue != null )
	  {
		    String tmp_unicode = null; 
		    Byte tmp_Byte = null;
		    Long tmp_Long = null; 
		    byte[] tmp_ByteIs = null; 
		    Calendar tmp_Cal = null; 
		    
		    // Formats 0..3 select String, byte[], Byte and Long values in the switches below.
		    byte userHeaderFormat = ObexHeader.getHeaderFormat( (byte)headerID ) ;
		    
		    // These ids bypass the format switch: the time ids need a Calendar, and TYPE needs a
		    // String although 0x42 >> 6 = 1 would demand a byte array.
		    if( headerID == TIME_4_BYTE || headerID == TIME_ISO_8601 )
		    {
		        if( headerValue instanceof Calendar )
		            tmp_Cal = (Calendar)headerValue;
		        else
		            throw new IllegalArgumentException( "Header value must be stored to Calendar object for the header type with id " + headerID + ".");
		    }
		    else if( headerID == TYPE )
		    {
		        if( headerValue instanceof String )
		            tmp_unicode = (String)headerValue; 
		        else
	                throw new IllegalArgumentException( "Header value must be in String format for the header type with id " + headerID + ".");                
		    }
		    else
		    {
			    switch( userHeaderFormat )
			    {
			    	  case 0: 
			    	  
			    	      if( headerValue instanceof String )
			    	          tmp_unicode = (String)headerValue;
			    	      else
			    	          throw new IllegalArgumentException( "Header value must be in String format for the header type with id " + headerID + "."); 
			    	          
		    	       break;		    	      

			    	  case 1:
			    	  		
			    	  	  if( headerValue instanceof byte[] )
			    	  	      tmp_ByteIs = ((byte[])headerValue);
			    	  	  else
			    	  	      throw new IllegalArgumentException( "Header value must be stored to byte-array object for the header type with id " + headerID + ".");
			    	  	  break;		    	  	
			    	  	
			    	  case 2:
			    	      
			    	    if( headerValue instanceof Byte )
                           tmp_Byte = (Byte)headerValue; 
			    	    else
			    	        throw new IllegalArgumentException( "Header value must be stored to Byte object for the header type with id " + headerID + "." ); 
			    	        
			    	    break; 
			    	      
			    	  case 3:
			    	      
		    	       if( headerValue instanceof Long )
			    	           tmp_Long = (Long)headerValue;	  
			    	       else
			    	           throw new IllegalArgumentException( "Header value must be stored to Long object for the header type with id " + headerID + ".");  
			    	           
	    	           break;
			    	 default: 
			    	       throw new IllegalArgumentException( "Invalid user header format.");           
			    }
		    }
			    
			if( !isUserDefinedHeaderType( headerID )) 
			{
			      switch( headerID )     
			      {
	                  case TIME_4_BYTE:
	                      // Receives milliseconds since the epoch, unlike TIME_ISO_8601 below, which
	                      // receives seconds.
	                      header = new ObexHdrTimeDepr(tmp_Cal.getTime().getTime());
	                      break;	                      

		              case TIME_ISO_8601:
		            	  {
		                      // time in seconds
		                      long tmpObexLongTime = tmp_Cal.getTime().getTime()/1000L;
		                      
		                      header = new ObexHdrTime( tmpObexLongTime );
	                    	  break;
		            	  }	                      
		               
	   	               case TARGET :
		                	   header = new ObexHdrTarget( (byte)headerID, tmp_ByteIs );
				               
		                       break;	   	                   
	   	               
	   	               case APPLICATION_PARAMETER :
		                	   header = new ObexHdrAppParams( (byte)headerID, tmp_ByteIs );
				               
		                       break;		   	                   
	   	               case OBJECT_CLASS :
		                       header = new ObexHdrObjectClass( (byte)headerID, tmp_ByteIs );
				               
		                       break;

					       case COUNT :
					    	   
                               // Count must fit in four unsigned bytes, from 0 to 4294967295.
                               checkLongValueLimit( tmp_Long.longValue() );
			                	   
		                   	   header = new ObexHdrCount(tmp_Long.longValue());
		                   	   
				               break;
				               
					       case LENGTH :
					    	   
                               checkLongValueLimit( tmp_Long.longValue() );
			                	   
		                   	   header = new ObexHdrLength(tmp_Long.longValue());
		                   	   
				               break;
	
					       case NAME :
					           
						   	   header = new ObexHdrName( tmp_unicode );
					    	   
						       break;				               
					       case DESCRIPTION :
					    	   
						 	   header = new ObexHdrDescription( tmp_unicode );
						 	   
						       break;
						       
					       case TYPE :
		                       // Built empty, then filled from the String by setType.
		                       header = new ObexHdrType( (byte)headerID, new byte[0] );
					           ((ObexHdrType)header).setType( tmp_unicode );
						       							 	   
						 	   break;
				       
					       case HTTP :
				                 header = new ObexHdrHTTP( (byte)headerID, tmp_ByteIs ); 
				               break;
				               
					       case WHO:
					       	  header = new ObexHdrWho( (byte)headerID, tmp_ByteIs );
					   	  break;			           
				           default :
					  	  throw new IllegalArgumentException("Unsupported header format (= " + headerID + ")" );
			      }  	  
			}
			else // user header 
			{
			 	  switch( userHeaderFormat )
			 	  {
				        case 0 :
				                 header = new ObexUnicodeHeader( (byte)headerID, tmp_unicode );   	                   
				                 break;

				        case 1:
		                   		 header = new ObexByteArrayHeader( (byte)headerID, tmp_ByteIs );
		                         break;
		                         
				        case 2:
		                 		 header = new ObexUInt8Header( (byte)headerID, tmp_Byte.byteValue() );                   		 
				        		 break;
		
				        case 3:
				        	 // Four-byte user headers get the same 0..2^32-1 range check as Count
				        	 // and Length.
				        	 checkLongValueLimit( tmp_Long.longValue() ); 
		                     header = new ObexUInt32Header( (byte)headerID, tmp_Long.longValue() );                   									        	
				        	 break;
				        default : 	  
			 	  	  	    throw new IllegalArgumentException( "Invalid user header format." );
			 	  }
			}
	  }
	  
	  // Null only when headerValue is null.
	  return header;
	    
	}	

	private void removeOptionalHeadersByType( int headerID )
	{
	   	 byte tmpType = (byte)headerID;

	     // Removes every header with this id, not just the first.
	     ObexHeader[]  obexHeaders = this.mbrObject.getOptionalHeaders();

	     for( int i=0; i < obexHeaders.length; i++ )
	     {
	         if( obexHeaders[i].getHeaderType() == tmpType )
	         {
	             this.mbrObject.removeOptionalHeader( obexHeaders[i] );	      
	         }   
	     }
	         	        	
	}    
	

	
	
	private boolean isAcceptableHeaderType( int headerID )
	{
        boolean isOk = false;
        
        switch( headerID )
        {
            case NAME: 
            case TYPE: 
            case HTTP: 
            case LENGTH: 
            case APPLICATION_PARAMETER: 
            case DESCRIPTION: 
            case TARGET: 
            case OBJECT_CLASS:
            case TIME_4_BYTE:
            case TIME_ISO_8601:
            case COUNT:   
            case WHO:
                 
                isOk = true;
                break;
            default: 
                 isOk = false;
        }
        
        if( !isOk )
            isOk = isUserDefinedHeaderType( headerID );
                              
        return isOk;
	}
	
	private boolean isUserDefinedHeaderType( int headerID )
	{
        boolean isOk = false;

        // Only the low six bits are examined, so 0x30, 0x70, 0xB0 and 0xF0 all pass, and so does
        // an int such as 0x130, which the later byte cast turns into 0x30.
        int tmpInt = headerID & 0x3F;          
        
        if( tmpInt >= 0x30 && tmpInt <= 0x3F )
            isOk = true;
        else
            isOk = false;
        
        return isOk;                              
    }	


	public static void copyOptionalHeaders( HeaderSet fromSrc, HeaderSet toDest )
	{
		
		try
		{
		    int[] headers = fromSrc.getHeaderList();
		    
		    if( headers != null )
		    {
		        for( int i=0; i < headers.length; i++ )
		        {
		            // Values go through getHeader and setHeader, so the same conversions and type
		            // checks apply. The first exception stops copying and is only printed.
		            toDest.setHeader( headers[i], fromSrc.getHeader(headers[i]) );	   		            
		        }
		    }
		}
		catch( Exception e )
		{
		    e.printStackTrace();
		}    
		    
	}    
	

	public static Object getHeaderValue( ObexHeader obexHeader ) throws IOException
	{
	    Object headerValue = null;
	    
	    try
	    {
		    // Order matters: ObexHdrType is read as an ObexByteArrayHeader, so it must be tested
		    // before the generic byte-array branch, or it would come back as byte[] instead of
		    // String.
		    if( obexHeader instanceof ObexHdrTime )
		    {
		        
		        long tmp_time = ((ObexHdrTime)obexHeader).getTime();

		        java.util.Calendar tmp_cal = java.util.Calendar.getInstance();

		        // The stored value is used directly as milliseconds.
		        tmp_cal.setTime( new java.util.Date( tmp_time ) );
		        
		        headerValue = tmp_cal;
		    }
		    else if( obexHeader instanceof ObexHdrTimeDepr )
		    {
		        long tmp_time = ((ObexHdrTimeDepr)obexHeader).getValue();
		        
		        // The stored value is treated as seconds, for example 1700 becomes 1,700,000 ms.
		        tmp_time = tmp_time*1000L;

		        java.util.Calendar tmp_cal = java.util.Calendar.getInstance();

		        tmp_cal.setTime( new java.util.Date( tmp_time ) );
		        
		        headerValue = tmp_cal;
		    }	    
		    else if( obexHeader instanceof ObexHdrType )
		    {
		        // Decoded with the platform default charset.
		        headerValue = new String( ((ObexByteArrayHeader) obexHeader ).getValue() );	            
		    }   	    
		    else if( obexHeader instanceof ObexByteArrayHeader )
		    {
		        headerValue = ((ObexByteArrayHeader)obexHeader).getValue();
		    }
		    else if( obexHeader instanceof ObexUnicodeHeader )
		    {
		        headerValue = ((ObexUnicodeHeader)obexHeader).getValue();
		    }
		    else if( obexHeader instanceof ObexUInt32Header)
		    {
		        long longVal = ((ObexUInt32Header)obexHeader).getValue();
		        
		        headerValue = new Long( longVal );
		    }
		    else if( obexHeader instanceof ObexUInt8Header)
		    {
		        byte byteVal = ((ObexUInt8Header)obexHeader).getValue();
		        		        
		        headerValue = new Byte( byteVal );
		    }
		    else
		        throw new IOException( "Unknown header format." );
	    } 
	    catch( ObexDataException ode )
	    {
	        // Only the message of the data exception is kept.
	        throw new IOException( ode.getMessage() );
	    }
	    
        return headerValue;
	    
	}
	

	/*
	  Updates this HeaderSet to contain all optional headers of the given obex object except the body headers.
	*/  
	public void updateHeaders( ObexObject respObject ) throws IOException
	{
   	     
	  ObexHeader[] resHeaders = respObject.getOptionalHeaders();
	  
	  if(resHeaders!=null)
	  {
		  for( int i=0; i<resHeaders.length; i++)
		  {
		      // Body headers are skipped. Each other header replaces any same-id header here, so
		      // when ids repeat in respObject the last one wins; unsupported ids are dropped by
		      // setHeader.
		      if(!( resHeaders[i] instanceof ObexHdrBody) && !( resHeaders[i] instanceof ObexHdrBodyEof) )
		       setHeader( ObexByteHelper.getAsUnsignedByteValue( resHeaders[i].getHeaderType() ) , getHeaderValue( resHeaders[i] ) );		    
		  } 
	  }
	}	
	

	
	public static void checkLongValueLimit( long longValue ) throws IllegalArgumentException
	{
	    // Inclusive range 0 to 4294967295 (0xFFFFFFFF).
	    if( longValue < 0 || longValue > CONST_MAX_LONG_VALUE_SIZE )
	        throw new IllegalArgumentException( "Invalid value. (= " + longValue + 
	                    "). " + "Minimum acceptable value is 0 " + 
	                    "and maximum acceptable value is (2**32 - 1)." );
	}		    

	
}
