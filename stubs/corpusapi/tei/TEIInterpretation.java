package corpusapi.tei;

/**
 * Stand-in of the corpus library: one interpretation of a segment.
 */
public class TEIInterpretation
{
  private final String base;

  TEIInterpretation(String base)
  {
    this.base = base;
  }

  public String getBase()
  {
    return base;
  }
}
