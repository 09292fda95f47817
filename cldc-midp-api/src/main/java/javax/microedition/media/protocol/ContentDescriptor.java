/*
 * Wraps a content type string that is not kept, so getContentType returns null.
 */
package javax.microedition.media.protocol;

public class ContentDescriptor {
  public ContentDescriptor(String contentType) {}

  public String getContentType() {
    return null;
  }
}
