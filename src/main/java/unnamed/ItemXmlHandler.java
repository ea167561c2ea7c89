/*
 * SAX handler that turns each item element into a DownloadTaskInfo, reading its first three
 * attributes as url, path and title; a new list is made at every document start.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemXmlHandler extends DefaultHandler {
    private List items;

    int itemCount = 0;

    /**
     * Null until parsing has started.
     */
    public List getItems() { return items; }

    @Override
    public void characters(char[] chars, int i, int i1) throws SAXException {
        super.characters(chars, i, i1);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        items = new LinkedList();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        DownloadTaskInfo info = new DownloadTaskInfo();
        // Without namespace processing the element name comes as the qualified name.
        if ("item".equals(name)) {
            // Attributes are read by index, so their order in the XML decides which becomes url,
            // path and title; a missing index gives null.
            info.url = attributes.getValue(0);
            info.path = attributes.getValue(1);
            info.title = attributes.getValue(2);
            items.add(info);
        }
    }
}
