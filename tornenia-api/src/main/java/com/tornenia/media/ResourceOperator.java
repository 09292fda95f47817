package com.tornenia.media;

/**
 * J-Sky has pre-installed resources.
 * To use the established resources in an application,
 * an application executes the MediaImage method or the MediaSound method
 * by specifying title, Script IDs and I-mode software installation ID.
 * Only title is used in the initial implementation used widely at present,
 * while one of IDs is used in other implementations.
 *
 * <p>Therefore, this interface is provided for encapsulating the difference of the title and ID,
 * and providing a simple solid interface to access for each resource type.
 *
 * @see ResourceOperatorManager
 */
public interface ResourceOperator {

    /**
     * Gets a media resource type of what this resource operator holds.
     * <br>Valid return values are
     * {@link ResourceOperatorManager#MELODY_RESOURCE}
     * or {@link ResourceOperatorManager#IMAGE_RESOURCE}.
     *
     * @return the resource type
     */
    int getResourceType();

    /**
     * Gets a number of preinstalled resources. The valid index ranges from 0
     * to (return_value - 1).
     *
     * @return the number of resources
     */
    int getResourceCount();

    /**
     * Gets an ID of the resource specified by index.
     * For the J-Sky standard default sounds which can be found on all mobile
     * devices supporting the J-Sky, the following IDs will be returned.
     * <table border="0"  cellspacing="0" cellpadding="5">
     * <tr>
     * <td style="font: bold; border-bottom: 1px solid #AAAAAA;">Index</td>
     * <td style="font: bold; border-bottom: 1px solid #AAAAAA;">ID</td>
     * <td style="font: bold; border-bottom: 1px solid #AAAAAA;">Melody</td>
     * </tr>
     * <tr><td>0</td><td>601</td><td>G minor 6/8</td></tr>
     * <tr><td>1</td><td>602</td><td>A minor 6/8</td></tr>
     * <tr><td>2</td><td>603</td><td>A major 6/8</td></tr>
     * <tr><td>3</td><td>302</td><td>A minor 6/8 (repeated)</td></tr>
     * <tr><td>4</td><td>301</td><td>A minor 6/8 (repeated)</td></tr>
     * <tr><td>5</td><td>276</td><td>G major 4/4</td></tr>
     * <tr><td>6</td><td>275</td><td>G major 4/4</td></tr>
     * <tr><td>7</td><td>274</td><td>C major 6/8</td></tr>
     * <tr><td>8</td><td>273</td><td>C major 6/8</td></tr>
     * <tr><td>9</td><td>272</td><td>G minor 4/4</td></tr>
     * <tr><td>10</td><td>271</td><td>G minor 4/4</td></tr>
     * <tr><td>11</td><td>221</td><td>C major 2/4</td></tr>
     * <tr><td>12</td><td>204</td><td>C major 4/4</td></tr>
     * <tr><td>13</td><td>152</td><td>C major 6/8</td></tr>
     * </table>
     *
     * <br>Note that if a ResourceOperator operates a resource of an illegal type
     * this method will return -1.
     *
     * @return the resource ID
     */
    int getResourceID(int index);

    /**
     * Gets a title of the resource specified by index.
     * If it does not equal to a title, but only an ID, it will return an empty string ("").
     * <br>Note that this method will return a zero length string (""),
     * if the {@link ResourceOperator} that operates the illegal resource type.
     *
     * @return the resource title
     */
    String getResourceName(int index);

    /**
     * Gets the resource names list which can be operated as an array
     * of {@link MediaImage#setResource} and {@link MediaSound#setResource}.
     * The array elements have either title or pre-installed ID string.
     * <br>The first element has title, only in the case where there are
     * programmed pre-installed data in a terminal. Otherwise the title
     * will be empty string.
     * ex) "melody" or "1444"
     * <br><b>Caution:</b><br>The J-Sky1.0-compliant(document version 1)
     * terminal supports titles only.
     * It is officially defined that the melody of ID 601 is included,
     * and other melodies are not included,
     * so it returns an array with single element
     * [title, "Melody for ID 601"]. Titles vary depending on terminals.
     * The latest J-Sky1.5 (document version 2)-compliant terminal
     * supports IDs only. It is officially defined that pre-installed melodies
     * of ID 601 to 603, 152, 204, 221, 271 to 276, 301, and 302 exist,
     * and the melodies of ID 464 to 473 are not included.
     * It is possible to play resources whose IDs are within the range of
     * 100s, 600s and 700s, and not to play other IDs.
     * If IDs outside the range of 100s, 600s and 700s are specified,
     * they are not played, and no exception occurs.
     *
     * @return the pre-installed resource names list
     */
    String[] getResourceNames();

    /**
     * Sets media data.
     *
     * @param mplayer the media player
     * @param id      the resource ID
     */
    void setResourceByID(MediaPlayer mplayer, int id);

    /**
     * Sets media data.
     *
     * @param mplayer the media player
     * @param title   the resource title
     */
    void setResourceByTitle(MediaPlayer mplayer, String title);

    /**
     * Sets media data.
     *
     * @param mplayer the media player
     * @param index   index of the pre-installed resource
     */
    void setResource(MediaPlayer mplayer, int index);

    /**
     * Gets an index of the resource specified by ID.
     * If a title does not exist, but only an ID exists,
     * A resource index whose title is the same as the passed ID will be returned.
     * <br>If there is no designated multimedia data in resource,
     * passing of an existing ID will return -1.
     *
     * @param id the resource ID
     * @return the resource index
     */
    int getIndexOfResource(int id);

}
