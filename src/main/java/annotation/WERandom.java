/*
 * Word expert that ignores the context and picks a sense at random, seeded with 1 so every run
 * repeats the same picks.
 */
package annotation;

import basic.Context;

import corpusapi.Sense;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * Chooses senses randomly.
 */
public class WERandom extends WordExpert {
	
	private Random r;

	public WERandom(String baseForm, Collection<? extends Sense> senses) {
		super(baseForm, senses);
		r = new Random(1);
	}

	@Override
	public Sense disambiguate(Context context) {
		int senseCount = senses.size();
		// The senses are copied into a list for index access; an empty sense collection makes
		// nextInt throw.
		List<Sense> list = new ArrayList<Sense>(senses);
		return list.get(r.nextInt(senseCount));
	}
	
	@Override
	public String getParamString() {
		return "Random";
	}
}
