/*
 * Stand-in for the club's services, which can't be had here: CruzAzulWS, PublicidadWS, IASWS
 * (the ad service), ISSWS, MailWS (SOAP 1.1), the MinutoMinuto live-match feed, and the images
 * and files their data names. It listens on loopback; the app's fixed URLs reach it through the
 * JVM's proxy setting (http.proxyHost/http.proxyPort), so it reads each request's absolute URL.
 *
 * Answers come from a data folder: <Service>/<operation>-<parameter value>.xml, tried for each
 * parameter in turn, else <Service>/<operation>.xml; MinutoMinuto/<operation>.txt; files/<path>.
 * "@SELF@" in the data stands for this server's own host:port. An unknown operation or missing
 * data gives a SOAP fault, and the feed gives "null" when it has no match.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ServiciosStub implements HttpHandler {

    private static final Pattern UID = Pattern.compile("<uid>(.*?)</uid>", Pattern.DOTALL);
    private static final Pattern ADDRESS = Pattern.compile("[^\\s<>\"']*@[^\\s<>\"']*");
    private static final Pattern VALID_ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");

    private final File data;
    private final HttpServer server;
    /** Devices registered through setUserApp, by uid, with the info they sent. */
    private final Map<String, String> suscriptores = new ConcurrentHashMap<String, String>();

    public ServiciosStub(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().replaceFirst("^/", "").split("/", 2);
            String rest = path.length > 1 ? path[1] : "";
            File service = new File(data, path[0]);
            if (path[0].equals("MinutoMinuto")) {
                File feed = new File(service, rest + ".txt");
                reply(exchange, 200, feed.isFile() ? read(feed) : "null", "text/plain");
            } else if (path[0].equals("files")) {
                File file = new File(data, "files/" + rest);
                if (file.isFile())
                    reply(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
                else
                    reply(exchange, 404, "not found", "text/plain");
            } else if (!path[0].endsWith("WS")) {
                reply(exchange, 404, "not found", "text/plain");
            } else if (exchange.getRequestMethod().equals("GET")) {
                reply(exchange, 200, "<definitions name=\"" + path[0] + "\"/>", "text/xml");
            } else {
                soap(exchange, service);
            }
        } finally {
            exchange.close();
        }
    }

    private void soap(HttpExchange exchange, File service) throws IOException {
        Element operation;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = child(factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement(), "Body");
            operation = child(body, null);
        } catch (Exception e) {
            fault(exchange, "Client", "unreadable request: " + e.getMessage());
            return;
        }
        String op = operation.getLocalName();
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                params.put(n.getLocalName(), n.getTextContent());

        String answer = null;
        if (op.equals("setUserApp")) {
            String uid = uid(params.get("xmlUserApp"));
            answer = suscriptores.putIfAbsent(uid, params.get("xmlUserApp")) == null ? "Android ok" : "ya registrado";
        } else if (op.equals("getSuscriptor")) {
            String held = suscriptores.get(uid(params.get("XMLSuscriptor")));
            answer = held == null ? "" : held;
        } else if (op.equals("sendMailCAZ")) {
            answer = direccionesValidas(params.get("xmlMalCAZ")) ? "OK" : "Invalid Addresses";
        } else {
            for (String value : params.values()) {
                File f = new File(service, op + "-" + value + ".xml");
                if (value.matches("[\\w-]+") && f.isFile()) {
                    answer = read(f);
                    break;
                }
            }
            File f = new File(service, op + ".xml");
            if (answer == null && f.isFile())
                answer = read(f);
        }
        if (answer == null) {
            fault(exchange, "Server", "no data for " + op + " " + params);
            return;
        }
        reply(exchange, 200, envelope("<ns2:" + op + "Response xmlns:ns2=\"" + operation.getNamespaceURI() + "\"><return>"
                + escape(answer) + "</return></ns2:" + op + "Response>"), "text/xml;charset=utf-8");
    }

    private static String uid(String xml) {
        Matcher m = UID.matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1).trim() : "";
    }

    /** True when the mail names at least one address and every address is well formed. */
    private static boolean direccionesValidas(String xml) {
        Matcher m = ADDRESS.matcher(xml == null ? "" : xml);
        boolean alguna = false;
        while (m.find()) {
            if (!VALID_ADDRESS.matcher(m.group()).matches())
                return false;
            alguna = true;
        }
        return alguna;
    }

    private void fault(HttpExchange exchange, String code, String text) throws IOException {
        reply(exchange, 500, envelope("<S:Fault><faultcode>S:" + code + "</faultcode><faultstring>" + escape(text)
                + "</faultstring></S:Fault>"), "text/xml;charset=utf-8");
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<S:Body>" + body + "</S:Body></S:Envelope>";
    }

    private String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8").replace("@SELF@", "127.0.0.1:" + getPort());
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        throw new IllegalArgumentException("no element " + localName + " in " + parent.getLocalName());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange exchange, int status, String body, String type) throws IOException {
        reply(exchange, status, body.getBytes("UTF-8"), type);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
