/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes bodyOut as the SOAP 1.1 request and
 * reads a reply body into bodyIn (a SoapObject, or a SoapFault when the service faults).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * This stub never reads dotNet, so the request is written the same either way, unlike ksoap2,
     * whose serializer changes its output for .NET services.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public String write() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>")
                .append("<n0:").append(body.name).append(" xmlns:n0=\"").append(body.namespace).append("\">");
        for (int i = 0; i < body.names.size(); i++)
            s.append('<').append(body.names.get(i)).append('>').append(escape(String.valueOf(body.values.get(i))))
                    .append("</").append(body.names.get(i)).append('>');
        return s.append("</n0:").append(body.name).append("></v:Body></v:Envelope>").toString();
    }

    public void read(Element envelope) {
        Element content = firstElement(firstElement(envelope, "Body"), null);
        if (content == null || "Fault".equals(content.getLocalName())) {
            Element code = content == null ? null : firstElement(content, "faultcode");
            Element text = content == null ? null : firstElement(content, "faultstring");
            bodyIn = new SoapFault(code == null ? "" : code.getTextContent(), text == null ? "" : text.getTextContent());
        } else {
            bodyIn = toSoapObject(content);
        }
    }

    private static Object toSoapObject(Element element) {
        // A leaf element comes back here as a plain String, whereas ksoap2 gives a SoapPrimitive
        // for simple content.
        if (firstElement(element, null) == null)
            return element.getTextContent();
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                object.addProperty(n.getLocalName(), toSoapObject((Element) n));
        return object;
    }

    private static Element firstElement(Element parent, String localName) {
        if (parent == null)
            return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
