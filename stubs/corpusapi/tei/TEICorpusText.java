package corpusapi.tei;

import corpusapi.CorpusText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in of the corpus library: a text folder holding ann_morphosyntax.xml
 * (<code>&lt;text&gt;&lt;p&gt;&lt;seg id="seg_1" orth="Zamek" base="zamek"/&gt;...&lt;/p&gt;&lt;/text&gt;</code>)
 * and ann_senses.xml (<code>&lt;senses&gt;&lt;group segs="seg_1" sense="NKJP_WSI.xml#zamek.1"/&gt;...&lt;/senses&gt;</code>).
 * The files are read on first use and dropped by closeCorpusText().
 */
public class TEICorpusText implements CorpusText
{
  private final String path;

  private List<List<TEISegment>> paragraphs;

  private List<TEISenseSegmentGroup> senseGroups;

  public TEICorpusText(String path)
  {
    this.path = path;
  }

  public String getPath()
  {
    return path;
  }

  public TEISegment getFirstSegment() throws Exception
  {
    if (paragraphs == null)
    {
      paragraphs = new ArrayList<List<TEISegment>>();
      NodeList ps = TEICorpus.read(new File(path, "ann_morphosyntax.xml")).getElementsByTagName("p");
      for (int i = 0; i < ps.getLength(); i++)
      {
        List<TEISegment> paragraph = new ArrayList<TEISegment>();
        NodeList segs = ((Element) ps.item(i)).getElementsByTagName("seg");
        for (int j = 0; j < segs.getLength(); j++)
        {
          Element seg = (Element) segs.item(j);
          paragraph.add(new TEISegment(this, paragraphs.size(), j, seg.getAttribute("id"), seg.getAttribute("orth"), seg.getAttribute("base")));
        }
        if (!paragraph.isEmpty())
        {
          paragraphs.add(paragraph);
        }
      }
    }
    return paragraphs.isEmpty() ? null : paragraphs.get(0).get(0);
  }

  /**
   * Gives the first sense group of the text; only sense groups are kept apart from the segments.
   */
  public <T> T getFirstSegmentGroup(Class<T> type) throws Exception
  {
    if (senseGroups == null)
    {
      senseGroups = new ArrayList<TEISenseSegmentGroup>();
      Document doc = TEICorpus.read(new File(path, "ann_senses.xml"));
      NodeList groups = doc.getElementsByTagName("group");
      for (int i = 0; i < groups.getLength(); i++)
      {
        Element group = (Element) groups.item(i);
        List<String> segs = Arrays.asList(group.getAttribute("segs").trim().split("\\s+"));
        senseGroups.add(new TEISenseSegmentGroup(senseGroups, i, segs, group.getAttribute("sense")));
      }
    }
    return type.cast(senseGroups.isEmpty() ? null : senseGroups.get(0));
  }

  public void closeCorpusText()
  {
    paragraphs = null;
    senseGroups = null;
  }

  TEISegment getSegment(int paragraph, int index)
  {
    return paragraphs.get(paragraph).get(index);
  }

  int getParagraphCount()
  {
    return paragraphs.size();
  }

  int getParagraphSize(int paragraph)
  {
    return paragraphs.get(paragraph).size();
  }
}
