package corpusapi.tei;

import java.util.List;

/**
 * Stand-in of the corpus library: one entry of the sense inventory.
 */
public class TEISenseEntry
{
  private final String id;

  private final String orth;

  private final String pos;

  private final List<TEISense> senses;

  TEISenseEntry(String id, String orth, String pos, List<TEISense> senses)
  {
    this.id = id;
    this.orth = orth;
    this.pos = pos;
    this.senses = senses;
  }

  String getId()
  {
    return id;
  }

  public String getOrthForm()
  {
    return orth;
  }

  public String getPOS()
  {
    return pos;
  }

  public List<TEISense> getSenseList()
  {
    return senses;
  }
}
