package corpusapi.tei;

/**
 * Stand-in of the corpus library: the morphosyntactic annotation of a segment.
 */
public class TEIMorphoSegmentGroup
{
  private final TEIInterpretation chosen;

  TEIMorphoSegmentGroup(TEIInterpretation chosen)
  {
    this.chosen = chosen;
  }

  public TEIInterpretation getChosenInterpretation()
  {
    return chosen;
  }
}
