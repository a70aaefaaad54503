// A local stand-in for the TaKIPI tagger web service: a SOAP service (Axis 1.4's SimpleAxisServer)
// offering lemmatize, getStatus, getResult and deleteRequest, with lemmas and tags from
// morfologik-polish. Start it with the port as its only argument; its address is then
// http://127.0.0.1:<port>/axis/services/takipiSOAP
package takipi;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import morfologik.stemming.WordData;
import morfologik.stemming.polish.PolishStemmer;

import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

import pl.pelbenix.pwr.plwordnet.clarin.ws.takipi.DocumentFormat;
import pl.pelbenix.pwr.plwordnet.clarin.ws.takipi.TaggerResponse;

public class TakipiStandIn
{
  // Status codes, the same as utils.TakipiManager's: 2 = done, 3 = no such request
  private static final int DONE = 2;
  private static final int ERROR = 3;

  private static final String NS = "http://plwordnet.pwr.pelbenix.pl/clarin/ws/takipi/";

  // Deployed from memory, so Axis writes no server-config.wsdd. No string is joined at run time
  // in this class: Axis reads its bytecode for parameter names and knows no invokedynamic.
  private static final String WSDD = "<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
      + " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:ns='" + NS + "'>"
      + "<transport name='http'><requestFlow><handler type='java:org.apache.axis.handlers.http.URLMapper'/></requestFlow></transport>"
      + "<service name='takipiSOAP' provider='java:RPC'>"
      + "<parameter name='className' value='takipi.TakipiStandIn'/>"
      + "<parameter name='allowedMethods' value='lemmatize getStatus getResult deleteRequest'/>"
      + "<beanMapping qname='ns:TaggerResponse' languageSpecificType='java:pl.pelbenix.pwr.plwordnet.clarin.ws.takipi.TaggerResponse'/>"
      + "<typeMapping qname='ns:DocumentFormat' type='java:pl.pelbenix.pwr.plwordnet.clarin.ws.takipi.DocumentFormat'"
      + " serializer='org.apache.axis.encoding.ser.EnumSerializerFactory'"
      + " deserializer='org.apache.axis.encoding.ser.EnumDeserializerFactory'"
      + " encodingStyle='http://schemas.xmlsoap.org/soap/encoding/'/>"
      + "</service></deployment>";

  private static final Pattern WORD = Pattern.compile("\\p{L}+");

  private static final PolishStemmer stemmer = new PolishStemmer();

  // Results by request id
  private static final Map<String, String> results = new ConcurrentHashMap<String, String>();

  public static void main(String[] args) throws Exception
  {
    SimpleAxisServer server = new SimpleAxisServer();
    server.setMyConfig(new XMLStringProvider(WSDD));
    server.setServerSocket(new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1")));
    server.start(false);
    System.out.println("TaKIPI stand-in at http://127.0.0.1:".concat(args[0]).concat("/axis/services/takipiSOAP"));
  }

  /**
   * Lemmatises the document at once; the answer's msg is the request id.
   */
  public TaggerResponse lemmatize(String doc, DocumentFormat format, boolean lite)
  {
    StringBuilder xml = new StringBuilder("<chunkList><chunk type=\"p\"><chunk type=\"s\">");
    Matcher m = WORD.matcher(doc);
    while (m.find())
    {
      String orth = m.group();
      String base = orth.toLowerCase();
      String ctag = "ign";
      synchronized (stemmer)
      {
        List<WordData> found = stemmer.lookup(orth);
        if (found.isEmpty())
        {
          found = stemmer.lookup(base);
        }
        if (!found.isEmpty())
        {
          base = found.get(0).getStem().toString();
          ctag = found.get(0).getTag().toString().split("\\+")[0];
        }
      }
      xml.append("<tok><orth>").append(orth).append("</orth><lex disamb=\"1\"><base>").append(base)
          .append("</base><ctag>").append(ctag).append("</ctag></lex></tok>");
    }
    xml.append("</chunk></chunk></chunkList>");
    String id = UUID.randomUUID().toString();
    results.put(id, xml.toString());
    return response(DONE, id);
  }

  public int getStatus(String id)
  {
    return results.containsKey(id) ? DONE : ERROR;
  }

  public TaggerResponse getResult(String id)
  {
    String xml = results.get(id);
    return xml == null ? response(ERROR, "No such request: ".concat(id)) : response(DONE, xml);
  }

  public boolean deleteRequest(String id)
  {
    return results.remove(id) != null;
  }

  private static TaggerResponse response(int status, String msg)
  {
    TaggerResponse r = new TaggerResponse();
    r.setStatus(status);
    r.setMsg(msg);
    return r;
  }
}
