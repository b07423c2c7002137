package br.org.beldevo.model.util;

public class NumberUtils {

	public static String withSuffix(long count) {
		String string;
		if (count < 1000) {
			string = "" + count;
		} else {
			// exp is the power of 1000: 1500 gives exp 1 and "1.5 k"; the letter table covers up
			// to E.
			int exp = (int) (Math.log(count) / Math.log(1000));
			// Just under the next power (999 999) rounds to "1000.0 k": it takes the next letter
			if (Math.round(count / Math.pow(1000, exp) * 10) >= 10000)
				exp++;
			string = String.format("%.1f %c",
					count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
		}

		return string;
	}

}
