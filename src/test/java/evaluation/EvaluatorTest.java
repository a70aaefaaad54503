/*
 * Tests evaluation on a tiny corpus built in a temporary folder. The tests score three answer
 * columns against gold senses, check how AnnotationReader names columns and fills in lexemes, and
 * derive the MFS baseline, sense weights and sorting from hand-made AnnotationStats counts.
 */
package evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import corpusapi.tei.TEICorpus;
import corpusapi.tei.TEISenseInventory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EvaluatorTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Answers carry this inventory prefix, while AnnotationStats and subsense lookups use bare ids
   * such as zamek.1.
   */
  private static final String W = "NKJP_WSI.xml#";

  private void write(String path, String text) throws Exception {
    File f = new File(tmp.getRoot(), path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes("UTF-8"));
  }

  /**
   * One text with gold senses for seg_1 (zamek.1) and seg_3 (klucz.2), and answers of three
   * methods, one of them empty, after seg_9, which the gold standard doesn't know and whose first
   * answer is empty.
   */
  private TEICorpus corpus() throws Exception {
    write("corpus.xml", "<corpus><text path=\"t1\"/></corpus>");
    // Only seg_1 appears in the morphosyntax file, yet seg_3 still gets the gold sense klucz.2
    // through the group "seg_3 seg_4".
    write("t1/ann_morphosyntax.xml", "<text><p><seg id=\"seg_1\" orth=\"zamek\" base=\"zamek\"/></p></text>");
    write("t1/ann_senses.xml", "<senses><group segs=\"seg_1\" sense=\"" + W + "zamek.1\"/>"
        + "<group segs=\"seg_3 seg_4\" sense=\"" + W + "klucz.2\"/></senses>");
    // Rows are the segment id followed by the a, b and c answers. seg_9 gives a empty, b and c
    // klucz.1; seg_1 gives zamek.1, zamek.2, zamek.1; seg_3 gives klucz.2, empty, klucz.1.
    write("t1/ans.txt", "seg_9\t\t" + W + "klucz.1\t" + W + "klucz.1\n"
        + "seg_1\t" + W + "zamek.1\t" + W + "zamek.2\t" + W + "zamek.1\n"
        + "seg_3\t" + W + "klucz.2\t\t" + W + "klucz.1\n");
    TEICorpus c = new TEICorpus(new File(tmp.getRoot(), "corpus.xml").getPath());
    c.open();
    return c;
  }

  private SingleMethodEvaluation find(List<SingleMethodEvaluation> evals, String id) {
    for (SingleMethodEvaluation e : evals)
      if (e.getMethodId().equals(id))
        return e;
    return null;
  }

  @Test
  public void scoresEachMethodAgainstGoldSenses() throws Exception {
    TEISenseInventory dict = new TEISenseInventory("data/NKJP_WSI.xml");
    Evaluator ev = new Evaluator();
    List<SingleMethodEvaluation> evals = new ArrayList<SingleMethodEvaluation>(
        ev.evaluate(corpus(), new AnnotationReader("ans.txt", Arrays.asList("a", "b", "c")), dict));

    SingleMethodEvaluation a = find(evals, "a"), b = find(evals, "b"), c = find(evals, "c");
    // seg_9 has no gold sense and is skipped, so a is right on both seg_1 and seg_3 and scores
    // 1.0. b is wrong on seg_1, and its empty seg_3 counts as unknown. c is right on seg_1 and
    // wrong on seg_3, so it scores 0.5.
    assertEquals(1.0, a.getTotalAccuracy(), 0);
    assertEquals(0.0, b.getTotalAccuracy(), 0);
    assertEquals(1, b.segmentsTaggedAsUnknown);
    assertEquals(0.5, c.getTotalAccuracy(), 0);
    assertEquals(0.0, c.getSubsenseAccuracy("klucz", "klucz.2"), 0);
    // No gold segment has klucz.1, so c has no accuracy for that subsense, and the result is null
    // rather than 0.
    assertNull(c.getSubsenseAccuracy("klucz", "klucz.1"));

    AnnotationStats gold = new AnnotationStats(dict);
    gold.addAnnotation("zamek", "zamek.1");
    gold.addAnnotation("zamek", "zamek.2");
    gold.addAnnotation("klucz", "klucz.2");
    assertEquals(1, a.getNumberOfImprovements(null, gold));
    // The expected rank equals the weight of zamek.1 in these stats (ln 2 + 1) added to that of
    // klucz.2 (1), the two senses a got right.
    assertEquals(Math.log(2) + 1 + 1, a.getWeightedRank(null, gold), 1e-9);

    List<SingleMethodEvaluation> best = new ArrayList<SingleMethodEvaluation>(
        ev.selectBestMethods(evals, Evaluator.Sorting.ACCURACY, 2, gold));
    // With a limit of 2 and sorting by accuracy, a (1.0) and c (0.5) are kept and b (0.0) is
    // dropped.
    assertEquals(Arrays.asList(a, c), best);

    StringWriter sw = new StringWriter();
    BufferedWriter bw = new BufferedWriter(sw);
    ev.printEvaluationResults(bw, best, gold);
    bw.flush();
    // Each row is id, ten empty parameter fields, accuracy, improvements and weighted rank to four
    // places. c's 1.6931 is ln 2 + 1, from its only correct answer, zamek.1.
    assertEquals("a,,,,,,,,,,,1.0,1,2.6931\nc,,,,,,,,,,,0.5,1,1.6931\n", sw.toString());
  }

  @Test
  public void readerNamesColumnsAndTakesLexemeFromFirstGivenAnswer() throws Exception {
    AnnotationReader ar = new AnnotationReader("ans.txt", Arrays.asList("a", "b", "c"));
    ar.setCurrentCorpusText(corpus().getCorpusText("t1"));
    // seg_9 is unknown to the gold standard, so its lexeme comes from the first non-empty answer,
    // b's klucz.1; a's empty column is read as "".
    AnnotationReader.SegmentAnnotation unknown = ar.getNextTaggedSegment();
    assertEquals("klucz", unknown.lexeme);
    assertEquals("", unknown.annotations.get("a"));
    AnnotationReader.SegmentAnnotation first = ar.getNextTaggedSegment();
    assertEquals("seg_1", first.segmentId);
    assertEquals("zamek", first.lexeme);
    assertEquals(W + "zamek.2", first.annotations.get("b"));
    // seg_3's empty b column is also "", and the end of the file gives null.
    assertEquals("", ar.getNextTaggedSegment().annotations.get("b"));
    assertNull(ar.getNextTaggedSegment());
  }

  @Test
  public void baselinesFromCounts() throws Exception {
    AnnotationStats s = new AnnotationStats(new TEISenseInventory("data/NKJP_WSI.xml"));
    // zamek gets 6, 3 and 1 annotations over three senses; klucz gets 4 and 4.
    for (int i = 0; i < 10; i++)
      s.addAnnotation("zamek", i < 6 ? "zamek.1" : i < 9 ? "zamek.2" : "zamek.3");
    for (int i = 0; i < 8; i++)
      s.addAnnotation("klucz", i < 4 ? "klucz.1" : "klucz.2");
    s.addAnnotation("NULL", "x");

    // The MFS baseline is 6 + 4 hits out of 18; the "NULL" entry is not kept, so it adds nothing.
    assertEquals(10.0 / 18, s.getTotalMFSAccuracy(null), 1e-9);
    assertEquals((3 + 2) / 18.0, s.getTotalRandomAccuracy(null), 1e-9);
    assertEquals(Arrays.asList("zamek.1", "zamek.2", "zamek.3"), s.getSubsensesList("zamek"));
    assertEquals(Math.log(10) + 1, s.getSenseWeight("zamek", "zamek.3"), 1e-9);
    // klucz.3 was never annotated and so weighs 0.
    assertEquals(0.0, s.getSenseWeight("klucz", "klucz.3"), 0);
    assertFalse(s.containsKey("NULL"));
    // klucz's MFS share is 4 of 8 (0.5) and zamek's is 6 of 10 (0.6), so klucz sorts first.
    assertEquals("klucz", s.getSortedMfs().get(0).getKey());
    assertEquals(0.6, s.getSortedMfs().get(1).getValue(), 1e-9);
  }
}
