// A local stand-in for plWordnet's semantic-similarity web pages (/wordnet/msr/<lemma>): an HTTP
// server on 127.0.0.1 that answers from stubs/semsim.txt (UTF-8 lines "lemma;related;related...")
// with a page holding <table class="msr">, one row per related word, in the markup that
// resources.SemSimPlwordnet reads; a lemma not in the file gets the table with no rows. The
// program reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so
// any host in the request line is answered. Start it from the project root with the port as its
// only argument.
package semsim;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SemSimStandIn
{
  private static final String PATH = "/wordnet/msr/";

  /**
   * Reads the data, listens on the port, then serves from a thread of its own.
   */
  public static void main(String[] args) throws IOException
  {
    Map<String, List<String>> related = new HashMap<String, List<String>>();
    for (String line : Files.readAllLines(Paths.get("stubs", "semsim.txt"), StandardCharsets.UTF_8))
    {
      String[] fields = line.split(";");
      related.put(fields[0], Arrays.asList(fields).subList(1, fields.length));
    }
    ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
    new Thread(() -> serve(server, related)).start();
    System.out.println("SemSim stand-in at 127.0.0.1:" + args[0]);
  }

  private static void serve(ServerSocket server, Map<String, List<String>> related)
  {
    while (true)
    {
      try (Socket socket = server.accept())
      {
        InputStream in = socket.getInputStream();
        // the lemma comes percent-encoded as UTF-8
        String target = readLine(in).split(" ")[1];
        while (!readLine(in).isEmpty())
        {
          // the headers are not needed
        }
        String lemma = URLDecoder.decode(target.substring(target.indexOf(PATH) + PATH.length()), StandardCharsets.UTF_8);
        StringBuilder page = new StringBuilder("<html><body>\n<table class=\"msr\">\n");
        int rank = 1;
        for (String word : related.getOrDefault(lemma, Arrays.asList()))
        {
          page.append("<tr><td class=\"n\">" + rank++ + "</td><td class=\"l\">" + word + "</td></tr>\n");
        }
        page.append("</table>\n</body></html>\n");
        byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + body.length
            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * One line of the request as UTF-8, without its line end; empty at the end of the stream.
   */
  private static String readLine(InputStream in) throws IOException
  {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    for (int b = in.read(); b != -1 && b != '\n'; b = in.read())
    {
      if (b != '\r')
      {
        line.write(b);
      }
    }
    return line.toString(StandardCharsets.UTF_8);
  }
}
