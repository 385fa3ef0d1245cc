/*
 * A list of raw sound resource ids, one per black-key slot, that KeyboardView walks in order to
 * build its black row: a non-null entry becomes a sounding key and a null entry becomes an
 * invisible spacer. It holds 48 entries, seven groups of seven with the last group one short, so
 * slot i lines up with the gap after white key i of the 49-entry WhiteKeySounds.
 */
package app.keyboard;

import com.seltalio.obrelix.R;

import java.util.ArrayList;

public class BlackKeySounds extends ArrayList<Integer>
{
	public final KeyboardView keyboard;

	public BlackKeySounds(KeyboardView keyboard)
	{
		this.keyboard = keyboard;

		// null marks the gaps after E and B, where no black key sits
		this.add(R.raw.c1_);
		this.add(R.raw.d1_);
		this.add(null);
		this.add(R.raw.f1_);
		this.add(R.raw.g1_);
		this.add(R.raw.a1_);
		this.add(null);

		this.add(R.raw.c2_);
		this.add(R.raw.d2_);
		this.add(null);
		this.add(R.raw.f2_);
		this.add(R.raw.g2_);
		this.add(R.raw.a2_);
		this.add(null);

		this.add(R.raw.c3_);
		this.add(R.raw.d3_);
		this.add(null);
		this.add(R.raw.f3_);
		this.add(R.raw.g3_);
		this.add(R.raw.a3_);
		this.add(null);

		this.add(R.raw.c4_);
		this.add(R.raw.d4_);
		this.add(null);
		this.add(R.raw.f4_);
		this.add(R.raw.g4_);
		this.add(R.raw.a4_);
		this.add(null);

		this.add(R.raw.c5_);
		this.add(R.raw.d5_);
		this.add(null);
		this.add(R.raw.f5_);
		this.add(R.raw.g5_);
		this.add(R.raw.a5_);
		this.add(null);

		this.add(R.raw.c6_);
		this.add(R.raw.d6_);
		this.add(null);
		this.add(R.raw.f6_);
		this.add(R.raw.g6_);
		this.add(R.raw.a6_);
		this.add(null);

		this.add(R.raw.c7_);
		this.add(R.raw.d7_);
		this.add(null);
		this.add(R.raw.f7_);
		this.add(R.raw.g7_);
		this.add(R.raw.a7_);
	}
}
