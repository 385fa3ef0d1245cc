/*
 * The 49 raw sound resource ids, seven groups of seven, that KeyboardView turns into white keys
 * from left to right. Unlike BlackKeySounds it holds no nulls, which matters because
 * WhiteKeyButton unboxes each id. Each id also becomes its key's view id.
 */
package app.keyboard;

import com.seltalio.obrelix.R;

import java.util.ArrayList;

public class WhiteKeySounds extends ArrayList<Integer>
{
	public final KeyboardView keyboard;

	public WhiteKeySounds(KeyboardView keyboard)
	{
		this.keyboard = keyboard;
		this.add(R.raw.c1);
		this.add(R.raw.d1);
		this.add(R.raw.e1);
		this.add(R.raw.f1);
		this.add(R.raw.g1);
		this.add(R.raw.a1);
		this.add(R.raw.b1);

		this.add(R.raw.c2);
		this.add(R.raw.d2);
		this.add(R.raw.e2);
		this.add(R.raw.f2);
		this.add(R.raw.g2);
		this.add(R.raw.a2);
		this.add(R.raw.b2);

		this.add(R.raw.c3);
		this.add(R.raw.d3);
		this.add(R.raw.e3);
		this.add(R.raw.f3);
		this.add(R.raw.g3);
		this.add(R.raw.a3);
		this.add(R.raw.b3);

		this.add(R.raw.c4);
		this.add(R.raw.d4);
		this.add(R.raw.e4);
		this.add(R.raw.f4);
		this.add(R.raw.g4);
		this.add(R.raw.a4);
		this.add(R.raw.b4);

		this.add(R.raw.c5);
		this.add(R.raw.d5);
		this.add(R.raw.e5);
		this.add(R.raw.f5);
		this.add(R.raw.g5);
		this.add(R.raw.a5);
		this.add(R.raw.b5);

		this.add(R.raw.c6);
		this.add(R.raw.d6);
		this.add(R.raw.e6);
		this.add(R.raw.f6);
		this.add(R.raw.g6);
		this.add(R.raw.a6);
		this.add(R.raw.b6);

		this.add(R.raw.c7);
		this.add(R.raw.d7);
		this.add(R.raw.e7);
		this.add(R.raw.f7);
		this.add(R.raw.g7);
		this.add(R.raw.a7);
		this.add(R.raw.b7);
	}
}
