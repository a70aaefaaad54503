package corpusapi.tei;

import corpusapi.Corpus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in of the corpus library: a corpus read from a config file
 * <code>&lt;corpus&gt;&lt;text path="../texts/dev1"/&gt;...&lt;/corpus&gt;</code>. A text's id is
 * its path as written; its folder is that path joined to the config's folder.
 */
public class TEICorpus implements Corpus
{
  private final File configFile;

  private final Map<String, TEICorpusText> texts = new LinkedHashMap<String, TEICorpusText>();

  public TEICorpus(String configFilePath)
  {
    configFile = new File(configFilePath);
  }

  public void open() throws Exception
  {
    NodeList nodes = read(configFile).getElementsByTagName("text");
    for (int i = 0; i < nodes.getLength(); i++)
    {
      String path = ((Element) nodes.item(i)).getAttribute("path");
      texts.put(path, new TEICorpusText(new File(configFile.getParentFile(), path).getPath()));
    }
  }

  public List<String> getCorpusTextIds()
  {
    return new ArrayList<String>(texts.keySet());
  }

  public TEICorpusText getCorpusText(String id)
  {
    return texts.get(id);
  }

  static Document read(File file) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
  }
}
