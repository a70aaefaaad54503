package corpusapi.tei;

import corpusapi.Sense;

/**
 * Stand-in of the corpus library: one sense with its gloss.
 */
public class TEISense implements Sense
{
  private final String id;

  private final String gloss;

  TEISense(String id, String gloss)
  {
    this.id = id;
    this.gloss = gloss;
  }

  public String getId()
  {
    return id;
  }

  public String getGloss()
  {
    return gloss;
  }
}
