/*
 * Checks CorpusManager against the shipped development and final-evaluation corpora and the
 * NKJP_WSI.xml inventory. The first test builds the MFS word experts from the development corpus
 * and reads back the gold sense statistics: MFS and random accuracy, and orth, POS and MFS order
 * per entry. The second test splits and samples the development corpus into temporary folders and
 * counts the text folders written there.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import annotation.Annotator;
import annotation.WordExpert;

import corpusapi.tei.TEICorpus;
import corpusapi.tei.TEISenseInventory;

import evaluation.AnnotationStats;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CorpusManagerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Lists the text folder names under the given root's data/corpora/texts, sorted so the result
   * doesn't hang on File.list order. If that folder is missing, list returns null and
   * Arrays.asList throws.
   */
  private List<String> texts(File root)
  {
    List<String> names = new ArrayList<String>(Arrays.asList(new File(root, "data/corpora/texts").list()));
    names.sort(null);
    return names;
  }

  @Test
  public void shippedCorporaGiveMfsExpertsAndBaselines() throws Exception
  {
    TEICorpus dev = CorpusManager.getWypluwkaForDevelopment();
    // Text ids are the paths as the corpus config writes them, relative to the config's folder.
    assertEquals(Arrays.asList("../texts/dev1", "../texts/dev2", "../texts/dev3"), dev.getCorpusTextIds());
    assertEquals(2, CorpusManager.getWypluwkaForFinalEvaluation().getCorpusTextIds().size());

    TEISenseInventory dict = new TEISenseInventory("data/NKJP_WSI.xml");
    Map<String, List<WordExpert>> experts = new Annotator().createWordExpertsMfs(dict, dev);
    assertEquals(5, experts.size());
    // The expert is given a null context, so a most-frequent-sense expert must answer without
    // looking at the text.
    assertEquals("klucz.1", experts.get("klucz").get(0).disambiguate(null).getId());
    assertEquals("zamek.1", experts.get("zamek").get(0).disambiguate(null).getId());

    AnnotationStats gold = CorpusManager.getSenseStatisticsForCorpus(dev, dict);
    // Both accuracies are over 12 gold annotations: 7 match the most frequent sense, and random
    // choice is expected to get 3 right.
    assertEquals(7.0 / 12, gold.getTotalMFSAccuracy(null), 1e-9);
    assertEquals(3.0 / 12, gold.getTotalRandomAccuracy(null), 1e-9);
    assertEquals("pióro", gold.senseIdToOrth.get("pióro"));
    assertEquals("subst", gold.senseIdToPos.get("klucz"));
    assertEquals("rakieta", gold.getSortedMfs().get(4).getKey());
  }

  @Test
  public void splitAndSampleCopyTextsWithoutParentSteps() throws Exception
  {
    TEICorpus dev = CorpusManager.getWypluwkaForDevelopment();
    File one = tmp.newFolder("one"), two = tmp.newFolder("two"), sample = tmp.newFolder("sample");
    // A fraction of 0.67 of the three texts puts two in the first folder and one in the second, as
    // the next asserts check. The folder paths end in "/" so the text paths can be appended
    // directly.
    CorpusManager.splitCorpus(dev, 0.67f, one.getPath() + "/", two.getPath() + "/");
    List<String> all = texts(one);
    assertEquals(2, all.size());
    assertEquals(1, texts(two).size());
    all.addAll(texts(two));
    all.sort(null);
    assertEquals(Arrays.asList("dev1", "dev2", "dev3"), all);
    // Copies land under data/corpora/texts/<name> inside the target, with the "../" of the text id
    // dropped, and the ann_senses.xml file comes along.
    assertTrue(new File(one, "data/corpora/texts/" + texts(one).get(0) + "/ann_senses.xml").isFile());

    CorpusManager.getSampleFromCorpus(dev, 2, sample.getPath() + "/");
    assertEquals(2, texts(sample).size());
  }
}
