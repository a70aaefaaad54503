package corpusapi;

import java.util.Collection;

/**
 * Stand-in of the corpus library: the senses of each lemma.
 */
public interface SenseInventory
{
  /**
   * The orths of the entries with two or more senses.
   */
  Collection<String> getAllPolysemousLemmas();

  String getSenseEntryIdFromOrth(String orth);

  Collection<? extends Sense> getSensesForLemma(String orth);
}
