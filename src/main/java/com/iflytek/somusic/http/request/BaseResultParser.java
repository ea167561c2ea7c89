/*
 * Builds a DOM from XML response bytes or from a stream, wraps the root element in an
 * XmlNodeReader and leaves building the result to the subclass's parseNode. Any parse or subclass
 * exception is printed and yields null, so callers must expect a null result.
 */
package com.iflytek.somusic.http.request;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import unnamed.XmlNodeReader;

public abstract class BaseResultParser {
    protected abstract BaseResult parseNode(XmlNodeReader reader);

    public BaseResult parse3(ByteArrayOutputStream baos) {
        BaseResult mBR = null;
        try {
            // Copies the buffered bytes into a stream the DOM parser can read.
            ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            Document dom = builder.parse(is);
            Element root = dom.getDocumentElement();
            XmlNodeReader reader = new XmlNodeReader(root);
            // Logged only after the document parsed, so a missing line points to an XML failure.
            Log.e("BaseResultParser", "XMLParse没有问题");

            mBR = parseNode(reader);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("BaseResultParser", "异常了");
        }
        return mBR;
    }

    public BaseResult parse2(InputStream is) {
        BaseResult mBR = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            Document dom = builder.parse(is);
            Element root = dom.getDocumentElement();
            XmlNodeReader reader = new XmlNodeReader(root);
            mBR = parseNode(reader);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mBR;
    }
}
