/*
 * One evaluation tag; dicValue is the text joined into the submitted content.
 */
package brirolin.net.res;

import java.io.Serializable;

/*评价标签*/
public class SysDictionary implements Serializable {
    public String id;
    public String dicValue;
}
