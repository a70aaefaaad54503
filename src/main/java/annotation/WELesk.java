package annotation;

import basic.Context;
import basic.Gloss;

import corpusapi.Sense;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import utils.TakipiManager;

/**
 * Chooses the sense whose gloss matches the context best (Lesk's algorithm).
 */
public class WELesk extends WordExpert {

	private String params;
	private MatchingStrategy matchingStrategy;

	/**
	 * Glosses are turned into word lists by TaKIPI before the gloss vectors are built.
	 *
	 * @throws Exception if the parameters are wrong or a gloss can't be processed
	 */
	public WELesk(String baseForm, Collection<? extends Sense> senses, String params, TakipiManager takipiManager) throws Exception {
		super(baseForm, senses);
		this.params = params;
		Map<String, Gloss> glosses = new HashMap<String, Gloss>();
		for (Sense s : senses)
			glosses.put(s.getId(), takipiManager.getGloss(s.getGloss()));
		matchingStrategy = new MatchingStrategy(glosses, params);
	}

	/**
	 * On a tie the first of the senses wins.
	 */
	@Override
	public Sense disambiguate(Context context) {
		Map<String, Double> contextVector = matchingStrategy.prepareContextVector(context);
		Sense best = null;
		double bestScore = 0;
		for (Sense s : senses) {
			double score = matchingStrategy.computeSimilarity(contextVector, s.getId());
			if (best == null || score > bestScore) {
				best = s;
				bestScore = score;
			}
		}
		return best;
	}

	@Override
	public String getParamString() {
		return "Lesk:" + params;
	}
}
