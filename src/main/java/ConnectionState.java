/**
 * The type of an incoming packet. The login reply names one by index into PacketWriter.allStates.
 */
public class ConnectionState {
	/**
	 * Each constant's argument becomes its channelId. The number in a constant's name does not
	 * give that argument: STATE_4303 holds 63 while STATE_4304 holds 1. A constant must therefore
	 * be matched by its argument, not by its name or its place in this list.
	 */
	static final ConnectionState STATE_4303 = new ConnectionState(63);
	static final ConnectionState STATE_4304 = new ConnectionState(1);
	static final ConnectionState STATE_4305 = new ConnectionState(86);
	static final ConnectionState STATE_4306 = new ConnectionState(3);
	static final ConnectionState STATE_4307 = new ConnectionState(4);
	static final ConnectionState STATE_4308 = new ConnectionState(5);
	static final ConnectionState STATE_4309 = new ConnectionState(37);
	static final ConnectionState STATE_4310 = new ConnectionState(7);
	static final ConnectionState STATE_4311 = new ConnectionState(8);
	static final ConnectionState STATE_4312 = new ConnectionState(21);
	static final ConnectionState STATE_4313 = new ConnectionState(49);
	static final ConnectionState STATE_4314 = new ConnectionState(11);
	static final ConnectionState STATE_4315 = new ConnectionState(12);
	static final ConnectionState STATE_4316 = new ConnectionState(13);
	static final ConnectionState STATE_4317 = new ConnectionState(14);
	static final ConnectionState STATE_4318 = new ConnectionState(96);
	static final ConnectionState STATE_4319 = new ConnectionState(16);
	static final ConnectionState STATE_4320 = new ConnectionState(64);
	static final ConnectionState STATE_4321 = new ConnectionState(18);
	static final ConnectionState STATE_4322 = new ConnectionState(19);
	static final ConnectionState STATE_4323 = new ConnectionState(10);
	/**
	 * Arguments are not in list order. This one is 140 while its neighbours hold 10 and 22.
	 * Reordering or inserting constants changes no channelId, since the field is set only from the
	 * constructor argument.
	 */
	static final ConnectionState STATE_4324 = new ConnectionState(140);
	static final ConnectionState STATE_4325 = new ConnectionState(22);
	static final ConnectionState STATE_4326 = new ConnectionState(150);
	static final ConnectionState STATE_4327 = new ConnectionState(136);
	static final ConnectionState STATE_4328 = new ConnectionState(141);
	static final ConnectionState STATE_4329 = new ConnectionState(60);
	static final ConnectionState STATE_4330 = new ConnectionState(27);
	static final ConnectionState STATE_4331 = new ConnectionState(26);
	static final ConnectionState STATE_4332 = new ConnectionState(29);
	static final ConnectionState STATE_4333 = new ConnectionState(30);
	static final ConnectionState STATE_4334 = new ConnectionState(31);
	static final ConnectionState STATE_4335 = new ConnectionState(147);
	static final ConnectionState STATE_4336 = new ConnectionState(33);
	static final ConnectionState STATE_4337 = new ConnectionState(34);
	static final ConnectionState STATE_4338 = new ConnectionState(35);
	static final ConnectionState STATE_4339 = new ConnectionState(36);
	static final ConnectionState STATE_4340 = new ConnectionState(131);
	static final ConnectionState STATE_4341 = new ConnectionState(38);
	static final ConnectionState STATE_4342 = new ConnectionState(39);
	static final ConnectionState STATE_4343 = new ConnectionState(40);
	static final ConnectionState STATE_4344 = new ConnectionState(41);
	static final ConnectionState STATE_4345 = new ConnectionState(42);
	static final ConnectionState STATE_4346 = new ConnectionState(43);
	static final ConnectionState STATE_4347 = new ConnectionState(89);
	static final ConnectionState STATE_4348 = new ConnectionState(154);
	static final ConnectionState STATE_4349 = new ConnectionState(84);
	static final ConnectionState STATE_4350 = new ConnectionState(47);
	static final ConnectionState STATE_4351 = new ConnectionState(17);
	static final ConnectionState STATE_4352 = new ConnectionState(101);
	static final ConnectionState STATE_4353 = new ConnectionState(50);
	static final ConnectionState STATE_4354 = new ConnectionState(28);
	static final ConnectionState STATE_4355 = new ConnectionState(9);
	static final ConnectionState STATE_4356 = new ConnectionState(53);
	/**
	 * This constant holds 0, the lowest non-negative argument. The 180 constants other than
	 * CONNECTED hold each value from 0 to 179 exactly once, so a new constant needs 180 or above
	 * to keep the values distinct.
	 */
	static final ConnectionState STATE_4357 = new ConnectionState(0);
	static final ConnectionState STATE_4358 = new ConnectionState(55);
	static final ConnectionState STATE_4359 = new ConnectionState(20);
	static final ConnectionState STATE_4360 = new ConnectionState(57);
	static final ConnectionState STATE_4361 = new ConnectionState(58);
	static final ConnectionState STATE_4362 = new ConnectionState(59);
	static final ConnectionState STATE_4363 = new ConnectionState(74);
	static final ConnectionState STATE_4364 = new ConnectionState(132);
	static final ConnectionState STATE_4365 = new ConnectionState(62);
	/**
	 * CONNECTED holds -1, the only negative argument here, which the field comment gives as the
	 * mark of a type outside PacketWriter.allStates. Using -1 as a Java array index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static final ConnectionState CONNECTED = new ConnectionState(-1);
	static final ConnectionState STATE_4367 = new ConnectionState(73);
	static final ConnectionState STATE_4368 = new ConnectionState(65);
	static final ConnectionState STATE_4369 = new ConnectionState(151);
	static final ConnectionState STATE_4370 = new ConnectionState(69);
	static final ConnectionState STATE_4371 = new ConnectionState(148);
	static final ConnectionState STATE_4372 = new ConnectionState(25);
	static final ConnectionState STATE_4373 = new ConnectionState(70);
	static final ConnectionState STATE_4374 = new ConnectionState(71);
	static final ConnectionState STATE_4375 = new ConnectionState(72);
	static final ConnectionState STATE_4376 = new ConnectionState(122);
	static final ConnectionState STATE_4377 = new ConnectionState(155);
	static final ConnectionState STATE_4378 = new ConnectionState(75);
	static final ConnectionState STATE_4379 = new ConnectionState(76);
	static final ConnectionState STATE_4380 = new ConnectionState(45);
	static final ConnectionState STATE_4381 = new ConnectionState(51);
	static final ConnectionState STATE_4382 = new ConnectionState(79);
	static final ConnectionState STATE_4383 = new ConnectionState(80);
	static final ConnectionState STATE_4384 = new ConnectionState(81);
	static final ConnectionState STATE_4385 = new ConnectionState(82);
	static final ConnectionState STATE_4386 = new ConnectionState(158);
	static final ConnectionState STATE_4387 = new ConnectionState(168);
	static final ConnectionState STATE_4388 = new ConnectionState(85);
	static final ConnectionState STATE_4389 = new ConnectionState(177);
	static final ConnectionState STATE_4390 = new ConnectionState(87);
	static final ConnectionState STATE_4391 = new ConnectionState(88);
	static final ConnectionState STATE_4392 = new ConnectionState(117);
	static final ConnectionState STATE_4393 = new ConnectionState(90);
	static final ConnectionState STATE_4394 = new ConnectionState(91);
	static final ConnectionState STATE_4395 = new ConnectionState(92);
	static final ConnectionState STATE_4396 = new ConnectionState(93);
	static final ConnectionState STATE_4397 = new ConnectionState(159);
	static final ConnectionState STATE_4398 = new ConnectionState(95);
	static final ConnectionState STATE_4399 = new ConnectionState(66);
	static final ConnectionState STATE_4400 = new ConnectionState(97);
	static final ConnectionState STATE_4401 = new ConnectionState(98);
	static final ConnectionState STATE_4402 = new ConnectionState(99);
	static final ConnectionState STATE_4403 = new ConnectionState(133);
	static final ConnectionState STATE_4404 = new ConnectionState(100);
	static final ConnectionState STATE_4405 = new ConnectionState(102);
	static final ConnectionState STATE_4406 = new ConnectionState(120);
	static final ConnectionState STATE_4407 = new ConnectionState(23);
	static final ConnectionState STATE_4408 = new ConnectionState(105);
	static final ConnectionState STATE_4409 = new ConnectionState(106);
	static final ConnectionState STATE_4410 = new ConnectionState(107);
	static final ConnectionState STATE_4411 = new ConnectionState(108);
	static final ConnectionState STATE_4412 = new ConnectionState(109);
	static final ConnectionState STATE_4413 = new ConnectionState(110);
	static final ConnectionState STATE_4414 = new ConnectionState(111);
	static final ConnectionState STATE_4415 = new ConnectionState(104);
	static final ConnectionState STATE_4416 = new ConnectionState(164);
	static final ConnectionState STATE_4417 = new ConnectionState(44);
	static final ConnectionState STATE_4418 = new ConnectionState(115);
	static final ConnectionState STATE_4419 = new ConnectionState(116);
	static final ConnectionState STATE_4420 = new ConnectionState(54);
	static final ConnectionState STATE_4421 = new ConnectionState(118);
	static final ConnectionState STATE_4422 = new ConnectionState(119);
	static final ConnectionState STATE_4423 = new ConnectionState(68);
	static final ConnectionState STATE_4424 = new ConnectionState(121);
	static final ConnectionState STATE_4425 = new ConnectionState(78);
	static final ConnectionState STATE_4426 = new ConnectionState(123);
	static final ConnectionState STATE_4427 = new ConnectionState(124);
	static final ConnectionState STATE_4428 = new ConnectionState(125);
	static final ConnectionState STATE_4429 = new ConnectionState(126);
	static final ConnectionState STATE_4430 = new ConnectionState(127);
	static final ConnectionState STATE_4431 = new ConnectionState(128);
	static final ConnectionState STATE_4432 = new ConnectionState(173);
	static final ConnectionState STATE_4433 = new ConnectionState(130);
	static final ConnectionState STATE_4434 = new ConnectionState(48);
	static final ConnectionState STATE_4435 = new ConnectionState(103);
	static final ConnectionState STATE_4436 = new ConnectionState(2);
	static final ConnectionState STATE_4437 = new ConnectionState(134);
	static final ConnectionState STATE_4438 = new ConnectionState(32);
	static final ConnectionState STATE_4439 = new ConnectionState(166);
	static final ConnectionState STATE_4440 = new ConnectionState(137);
	static final ConnectionState STATE_4441 = new ConnectionState(138);
	static final ConnectionState STATE_4442 = new ConnectionState(139);
	static final ConnectionState STATE_4443 = new ConnectionState(46);
	static final ConnectionState STATE_4444 = new ConnectionState(24);
	static final ConnectionState STATE_4445 = new ConnectionState(142);
	static final ConnectionState STATE_4446 = new ConnectionState(143);
	static final ConnectionState STATE_4447 = new ConnectionState(144);
	static final ConnectionState STATE_4448 = new ConnectionState(113);
	static final ConnectionState STATE_4449 = new ConnectionState(146);
	static final ConnectionState STATE_4450 = new ConnectionState(112);
	static final ConnectionState STATE_4451 = new ConnectionState(94);
	static final ConnectionState STATE_4452 = new ConnectionState(61);
	static final ConnectionState STATE_4453 = new ConnectionState(145);
	static final ConnectionState STATE_4454 = new ConnectionState(77);
	static final ConnectionState STATE_4455 = new ConnectionState(152);
	static final ConnectionState STATE_4456 = new ConnectionState(149);
	static final ConnectionState STATE_4457 = new ConnectionState(6);
	static final ConnectionState STATE_4458 = new ConnectionState(153);
	static final ConnectionState STATE_4459 = new ConnectionState(156);
	static final ConnectionState STATE_4460 = new ConnectionState(157);
	static final ConnectionState STATE_4461 = new ConnectionState(114);
	static final ConnectionState STATE_4462 = new ConnectionState(15);
	static final ConnectionState STATE_4463 = new ConnectionState(160);
	static final ConnectionState STATE_4464 = new ConnectionState(161);
	static final ConnectionState STATE_4465 = new ConnectionState(83);
	static final ConnectionState STATE_4466 = new ConnectionState(163);
	static final ConnectionState STATE_4467 = new ConnectionState(129);
	static final ConnectionState STATE_4468 = new ConnectionState(165);
	static final ConnectionState STATE_4469 = new ConnectionState(52);
	static final ConnectionState STATE_4470 = new ConnectionState(167);
	/**
	 * STATE_4471 holds 179, the highest argument in the list, though it is not the last constant.
	 */
	static final ConnectionState STATE_4471 = new ConnectionState(179);
	static final ConnectionState STATE_4472 = new ConnectionState(169);
	static final ConnectionState STATE_4473 = new ConnectionState(170);
	static final ConnectionState STATE_4474 = new ConnectionState(171);
	static final ConnectionState STATE_4475 = new ConnectionState(172);
	static final ConnectionState STATE_4476 = new ConnectionState(67);
	static final ConnectionState STATE_4477 = new ConnectionState(174);
	static final ConnectionState STATE_4478 = new ConnectionState(175);
	static final ConnectionState STATE_4479 = new ConnectionState(176);
	static final ConnectionState STATE_4480 = new ConnectionState(162);
	static final ConnectionState STATE_4481 = new ConnectionState(178);
	static final ConnectionState STATE_4482 = new ConnectionState(56);
	/**
	 * Every field above is static final and is built in textual order during class initialization.
	 * That initialization runs before the first static method of this class, so each constant
	 * exists before quickSort or the write methods run.
	 */
	static final ConnectionState STATE_4484 = new ConnectionState(135);

	/** The index of this type in PacketWriter.allStates, -1 for one outside it. */
	int channelId;

	/**
	 * The constructor is package-private, so it can only be called from this package, and every
	 * constant above passes its slot number through it.
	 */
	ConnectionState(int channelId) {
		// The slot is kept multiplied by -320068439 with 32-bit wraparound, so the field does not
		// hold the plain slot: slot 1 is stored as -320068439 and slot -1 as 320068439. Code
		// reading channelId has to undo the multiplication. Because the multiplier is odd the
		// mapping is one-to-one, so two stored forms are equal exactly when their slots are.
		this.channelId = channelId * -320068439;
	}

	/**
	 * The 24 bytes of the random data file go into the login block.
	 */
	static void writeConnectionState(PacketBuffer buffer, int dummy) {
		// The buffer is handed to readRandomData unchanged, and dummy is not passed on.
		AppletClient.readRandomData(buffer);
	}

	static void writeState(PacketBuffer buffer, int dummy) {
		// This does the same as writeConnectionState: both only pass the buffer to readRandomData,
		// so either call has the same effect.
		AppletClient.readRandomData(buffer);
	}

	/**
	 * Quicksort over keys from lo to hi inclusive, moving values in step so both stay aligned.
	 */
	static void quickSort(long[] keys, Object[] values, int lo, int hi, int dummy) {
		// A range of zero or one element is already sorted and returns at once; this includes lo >
		// hi, which the recursive calls below can pass. To sort a whole array, call with lo 0 and
		// hi length - 1. values needs an entry at every index from lo to hi.
		if (lo < hi) {
			// The middle element is the pivot, so sorted input splits near its centre instead of
			// into one element and the rest. In the running example keys [5,1,4] with values
			// [a,b,c], lo 0 and hi 2 give mid 1 and pivot 1.
			int mid = (lo + hi) / 2;
			int store = lo;
			long pivot = keys[mid];
			// The pivot is parked at hi so the loop can scan lo to hi - 1 without meeting it. In
			// the example keys become [5,4,1] and values [a,c,b].
			keys[mid] = keys[hi];
			keys[hi] = pivot;
			// The value is swapped in the same way, so values[i] still belongs to keys[i]. Without
			// this the keys would be sorted while values stayed attached to the wrong keys.
			Object pivotValue = values[mid];
			values[mid] = values[hi];
			values[hi] = pivotValue;
			// This is a Lomuto partition: every index left of store holds a key below the pivot.
			// Only strictly smaller keys move left, so keys equal to the pivot end on its right,
			// and equal keys may change their relative order. In the example neither 5 nor 4 is
			// below 1, so store stays 0.
			for (int i = lo; i < hi; i++) {
				if (keys[i] < pivot) {
					long key = keys[i];
					keys[i] = keys[store];
					keys[store] = key;
					Object value = values[i];
					values[i] = values[store];
					values[store] = value;
					// store now marks the first position not yet known to hold a key below the
					// pivot.
					store++;
				}
			}
			// The pivot moves from hi to store, its final sorted place, and the key at store moves
			// to hi. In the example keys become [1,4,5].
			keys[hi] = keys[store];
			keys[store] = pivot;
			// Values follow the same exchange, and values become [b,c,a]. pivotValue was saved in
			// a local because values[hi] is overwritten on this line before it is written to
			// store.
			values[hi] = values[store];
			values[store] = pivotValue;
			// The pivot is left out of both halves, so each call shrinks the range by at least one
			// and the recursion ends. When all keys are equal nothing moves left, store stays lo,
			// and each call peels off one element, so the depth grows with the length of the
			// range.
			quickSort(keys, values, lo, store - 1, dummy);
			// In the example the right half, lo 1 and hi 2, picks 4 as pivot and finds 5 not below
			// it. It leaves keys [1,4,5] with values [b,c,a], so 1 keeps b, 4 keeps c and 5 keeps
			// a, as at the start.
			quickSort(keys, values, store + 1, hi, dummy);
		}
	}
}
