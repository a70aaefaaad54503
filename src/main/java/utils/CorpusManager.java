/*
 * Static helpers for working with TEI corpora: opening a corpus from a config file, copying a
 * random sample or a two-way random split of its texts into new directories, counting how often
 * each sense of each lexeme is annotated, and printing text and segment totals. Random choices use
 * a generator seeded with 1, so the same list of text ids always gives the same selection. Each
 * text is closed in a finally block after it is read, and copy failures or errors while counting
 * segments end the process.
 */
package utils;

import corpusapi.ContinueMode;
import corpusapi.Corpus;
import corpusapi.CorpusFactory;
import corpusapi.SenseSegmentGroup;
import corpusapi.tei.TEICorpus;
import corpusapi.tei.TEICorpusText;
import corpusapi.tei.TEISegment;
import corpusapi.tei.TEISenseInventory;
import corpusapi.tei.TEISenseSegmentGroup;

import evaluation.AnnotationStats;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CorpusManager
{
  /**
   * Opens the corpus before returning, so callers get it ready for getCorpusTextIds and
   * getCorpusText; a config that yields another Corpus type fails with ClassCastException.
   */
  public static TEICorpus getCorpusFromConfigFile(String configFilePath) throws Exception
  {
    System.out.println("Loading corpus from: " + configFilePath);
    CorpusFactory factory = CorpusFactory.getInstance();
    TEICorpus corpus = (TEICorpus) factory.getCorpus(configFilePath, true);
    corpus.open();
    System.out.println("Corpus with " + corpus.getCorpusTextIds().size() + " texts loaded.");
    return corpus;
  }

  public static TEICorpus getWypluwkaForFinalEvaluation() throws Exception
  {
    String configFile = "data/corpora/wypluwkaPart2.xml";
    return getCorpusFromConfigFile(configFile);
  }

  public static TEICorpus getWypluwkaForDevelopment() throws Exception
  {
    String configFile = "data/corpora/wypluwkaPart1.xml";
    return getCorpusFromConfigFile(configFile);
  }

  /**
   * Keeps textCount ids by deleting random ones from the list getCorpusTextIds returns; if the
   * corpus has textCount texts or fewer, every text is copied.
   */
  public static void getSampleFromCorpus(TEICorpus c, int textCount, String targetPath)
  {
    Random r = new Random(1);
    List<String> cids = c.getCorpusTextIds();
    while (cids.size() > textCount)
    {
      cids.remove(r.nextInt(cids.size()));
    }
    System.out.println("Randomly selected a sample of " + textCount + " texts.");
    System.out.println("Copying selected texts into " + targetPath);
    for (String tid : cids)
    {
      TEICorpusText t = c.getCorpusText(tid);
      String from = t.getPath();
      // Every "../" is stripped before appending to targetPath, which is joined without a
      // separator: from "../../a/t1" and targetPath "out/" give "out/a/t1".
      String to = targetPath + from.replaceAll("\\.\\./", "");
      try
      {
        FileManager.copyDirectory(new File(from), new File(to));
      }
      catch (IOException e)
      {
        System.out.println("FROM " + from);
        System.out.println("TO " + to);
        e.printStackTrace();
        System.exit(1);
      }
    }
    System.out.println("Done");
  }

  public static void splitCorpus(TEICorpus c, float proportion, String targetPath1,
      String targetPath2)
  {
    Random r = new Random(1);
    List<String> originalTextIds = c.getCorpusTextIds();
    List<String> cids1 = new ArrayList<String>(originalTextIds);
    List<String> cids2 = new ArrayList<String>(originalTextIds);
    // Truncated toward zero: 10 texts at proportion 0.35 give 3.5, so size1 is 3 and size2 is 7.
    int size1 = (int) (originalTextIds.size() * proportion);
    int size2 = originalTextIds.size() - size1;
    while (cids1.size() > size1)
    {
      cids1.remove(r.nextInt(cids1.size()));
    }
    // The second part is the complement of the first, so no text is copied into both targets.
    cids2.removeAll(cids1);
    System.out.println("All texts  : " + originalTextIds.size() + "\t in original corpus");
    System.out.println("First part : " + size1 + " texts \t being copied into: " + targetPath1);
    System.out.println("Second part: " + size2 + " texts \t being copied into: " + targetPath2);
    // Copying the first part
    for (String tid : cids1)
    {
      TEICorpusText t = c.getCorpusText(tid);
      String from = t.getPath();
      String to = targetPath1 + from.replaceAll("\\.\\./", "");
      try
      {
        FileManager.copyDirectory(new File(from), new File(to));
      }
      catch (IOException e)
      {
        System.out.println("FROM " + from);
        System.out.println("TO " + to);
        e.printStackTrace();
        System.exit(1);
      }
    }
    // Same for the second part
    for (String tid : cids2)
    {
      TEICorpusText t = c.getCorpusText(tid);
      String from = t.getPath();
      String to = targetPath2 + from.replaceAll("\\.\\./", "");
      try
      {
        FileManager.copyDirectory(new File(from), new File(to));
      }
      catch (IOException e)
      {
        System.out.println("FROM " + from);
        System.out.println("TO " + to);
        e.printStackTrace();
        System.exit(1);
      }
    }
    System.out.println("Done");
  }

  /**
   * Builds one Counter per lexeme, counting how many sense segment groups in the corpus carry each
   * of its sense ids.
   */
  public static AnnotationStats getSenseStatisticsForCorpus(Corpus corpus, TEISenseInventory dict)
  {
    AnnotationStats result = new AnnotationStats(dict);
    for (String corpusTextId : corpus.getCorpusTextIds())
    {
      TEICorpusText corpusText = (TEICorpusText) corpus.getCorpusText(corpusTextId);
      try
      {
        TEISenseSegmentGroup currentSsg = (TEISenseSegmentGroup) corpusText.getFirstSegmentGroup(SenseSegmentGroup.class);
        while (currentSsg != null)
        {
          // Worked example: the id "doc#lex.2" gives senseId "lex.2" and lexeme "lex"; an id
          // without "#" throws here and the rest of that text is skipped.
          String senseId = currentSsg.getSenseId().split("#")[1];
          String lexeme = senseId.split("\\.")[0];
          // Groups whose lexeme is the word null, in any letter case, are not counted.
          if (!lexeme.equalsIgnoreCase("null"))
          {
            Counter c = result.get(lexeme);
            if (c == null)
            {
              c = new Counter();
              result.put(lexeme, c);
            }
            c.increase(senseId);
          }
          currentSsg = (TEISenseSegmentGroup) currentSsg.getNext(ContinueMode.ALWAYS_CONTINUE);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // Counts already added from the failing text stay in the result.
        System.out.println(corpusText.getPath() + " " + "Skipping text because of: " + String.valueOf(e.getMessage()).replaceAll("\\n", " "));
      }
      finally
      {
        corpusText.closeCorpusText();
      }
    }
    // Read the ORTH and POS for each sense
    for (String senseId : dict.getSenseEntries().keySet())
    {
      // Every sense in the inventory gets its form and POS recorded, whether or not it occurred in
      // the corpus.
      String orth = dict.getSenseEntries().get(senseId).getOrthForm();
      String pos = dict.getSenseEntries().get(senseId).getPOS();
      result.senseIdToOrth.put(senseId, orth);
      result.senseIdToPos.put(senseId, pos);
    }
    return result;
  }

  public static void printCorpusStats(TEICorpus corpus)
  {
    int textCount = 0;
    int segmentCount = 0;
    // Totals span all texts; any failure ends the process rather than skipping the text.
    for (String corpusTextId : corpus.getCorpusTextIds())
    {
      TEICorpusText corpusText = null;
      try
      {
        corpusText = corpus.getCorpusText(corpusTextId);
        textCount++;
        TEISegment seg = corpusText.getFirstSegment();
        while (seg != null)
        {
          segmentCount++;
          seg = seg.getNext();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        System.exit(1);
      }
      finally
      {
        corpusText.closeCorpusText();
      }
    }
    System.out.println("Texts: " + textCount);
    System.out.println("Segments: " + segmentCount);
  }
}
