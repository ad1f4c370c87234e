/*
 * Turns raw VAST XML bytes into a VastRoot. It runs a SAX parse with VastSaxHandler and then
 * checks the handler for a recorded parse error and then for a built root, which must be non-null.
 * Parser setup, SAX and I/O exceptions are rethrown as VastException parse errors that carry the
 * original message.
 */
package app.vast;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import sp.VastRoot;

public final class VastParser {
    public static VastRoot parseVast(byte[] bArr) throws VastException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        try {
            SAXParser newSAXParser = SAXParserFactory.newInstance().newSAXParser();
            // Refuse external entities where the parser supports turning them off
            try {
                newSAXParser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
                newSAXParser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // Feature not supported by this parser
            }
            VastSaxHandler vastSaxHandler = new VastSaxHandler();
            newSAXParser.parse(byteArrayInputStream, vastSaxHandler);
            // parseError is checked only after parse returns, and when it is set it wins over any
            // root that was built.
            if (vastSaxHandler.parseError != null) {
                throw VastException.parseError("Failed to parse VAST XML. Error: " + vastSaxHandler.parseError);
            }
            VastRoot vastRoot = vastSaxHandler.vast;
            if (vastRoot != null) {
                return vastRoot;
            }
            throw new VastException("No VAST element found in XML");
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw VastException.parseError("Failed to parse VAST XML. Error: " + e.getMessage());
        }
    }
}
