/**
 * The type of an incoming packet. The login reply names one by index into PacketWriter.allStates.
 */
public class ConnectionState {
	static final ConnectionState STATE_4303 = new ConnectionState();
	static final ConnectionState STATE_4304 = new ConnectionState();
	static final ConnectionState STATE_4305 = new ConnectionState();
	static final ConnectionState STATE_4306 = new ConnectionState();
	static final ConnectionState STATE_4307 = new ConnectionState();
	static final ConnectionState STATE_4308 = new ConnectionState();
	static final ConnectionState STATE_4309 = new ConnectionState();
	static final ConnectionState STATE_4310 = new ConnectionState();
	static final ConnectionState STATE_4311 = new ConnectionState();
	static final ConnectionState STATE_4312 = new ConnectionState();
	static final ConnectionState STATE_4313 = new ConnectionState();
	static final ConnectionState STATE_4314 = new ConnectionState();
	static final ConnectionState STATE_4315 = new ConnectionState();
	static final ConnectionState STATE_4316 = new ConnectionState();
	static final ConnectionState STATE_4317 = new ConnectionState();
	static final ConnectionState STATE_4318 = new ConnectionState();
	static final ConnectionState STATE_4319 = new ConnectionState();
	static final ConnectionState STATE_4320 = new ConnectionState();
	static final ConnectionState STATE_4321 = new ConnectionState();
	static final ConnectionState STATE_4322 = new ConnectionState();
	static final ConnectionState STATE_4323 = new ConnectionState();
	static final ConnectionState STATE_4324 = new ConnectionState();
	static final ConnectionState STATE_4325 = new ConnectionState();
	static final ConnectionState STATE_4326 = new ConnectionState();
	static final ConnectionState STATE_4327 = new ConnectionState();
	static final ConnectionState STATE_4328 = new ConnectionState();
	static final ConnectionState STATE_4329 = new ConnectionState();
	static final ConnectionState STATE_4330 = new ConnectionState();
	static final ConnectionState STATE_4331 = new ConnectionState();
	static final ConnectionState STATE_4332 = new ConnectionState();
	static final ConnectionState STATE_4333 = new ConnectionState();
	static final ConnectionState STATE_4334 = new ConnectionState();
	static final ConnectionState STATE_4335 = new ConnectionState();
	static final ConnectionState STATE_4336 = new ConnectionState();
	static final ConnectionState STATE_4337 = new ConnectionState();
	static final ConnectionState STATE_4338 = new ConnectionState();
	static final ConnectionState STATE_4339 = new ConnectionState();
	static final ConnectionState STATE_4340 = new ConnectionState();
	static final ConnectionState STATE_4341 = new ConnectionState();
	static final ConnectionState STATE_4342 = new ConnectionState();
	static final ConnectionState STATE_4343 = new ConnectionState();
	static final ConnectionState STATE_4344 = new ConnectionState();
	static final ConnectionState STATE_4345 = new ConnectionState();
	static final ConnectionState STATE_4346 = new ConnectionState();
	static final ConnectionState STATE_4347 = new ConnectionState();
	static final ConnectionState STATE_4348 = new ConnectionState();
	static final ConnectionState STATE_4349 = new ConnectionState();
	static final ConnectionState STATE_4350 = new ConnectionState();
	static final ConnectionState STATE_4351 = new ConnectionState();
	static final ConnectionState STATE_4352 = new ConnectionState();
	static final ConnectionState STATE_4353 = new ConnectionState();
	static final ConnectionState STATE_4354 = new ConnectionState();
	static final ConnectionState STATE_4355 = new ConnectionState();
	static final ConnectionState STATE_4356 = new ConnectionState();
	static final ConnectionState STATE_4357 = new ConnectionState();
	static final ConnectionState STATE_4358 = new ConnectionState();
	static final ConnectionState STATE_4359 = new ConnectionState();
	static final ConnectionState STATE_4360 = new ConnectionState();
	static final ConnectionState STATE_4361 = new ConnectionState();
	static final ConnectionState STATE_4362 = new ConnectionState();
	static final ConnectionState STATE_4363 = new ConnectionState();
	static final ConnectionState STATE_4364 = new ConnectionState();
	static final ConnectionState STATE_4365 = new ConnectionState();
	static final ConnectionState CONNECTED = new ConnectionState();
	static final ConnectionState STATE_4367 = new ConnectionState();
	static final ConnectionState STATE_4368 = new ConnectionState();
	static final ConnectionState STATE_4369 = new ConnectionState();
	static final ConnectionState STATE_4370 = new ConnectionState();
	static final ConnectionState STATE_4371 = new ConnectionState();
	static final ConnectionState STATE_4372 = new ConnectionState();
	static final ConnectionState STATE_4373 = new ConnectionState();
	static final ConnectionState STATE_4374 = new ConnectionState();
	static final ConnectionState STATE_4375 = new ConnectionState();
	static final ConnectionState STATE_4376 = new ConnectionState();
	static final ConnectionState STATE_4377 = new ConnectionState();
	static final ConnectionState STATE_4378 = new ConnectionState();
	static final ConnectionState STATE_4379 = new ConnectionState();
	static final ConnectionState STATE_4380 = new ConnectionState();
	static final ConnectionState STATE_4381 = new ConnectionState();
	static final ConnectionState STATE_4382 = new ConnectionState();
	static final ConnectionState STATE_4383 = new ConnectionState();
	static final ConnectionState STATE_4384 = new ConnectionState();
	static final ConnectionState STATE_4385 = new ConnectionState();
	static final ConnectionState STATE_4386 = new ConnectionState();
	static final ConnectionState STATE_4387 = new ConnectionState();
	static final ConnectionState STATE_4388 = new ConnectionState();
	static final ConnectionState STATE_4389 = new ConnectionState();
	static final ConnectionState STATE_4390 = new ConnectionState();
	static final ConnectionState STATE_4391 = new ConnectionState();
	static final ConnectionState STATE_4392 = new ConnectionState();
	static final ConnectionState STATE_4393 = new ConnectionState();
	static final ConnectionState STATE_4394 = new ConnectionState();
	static final ConnectionState STATE_4395 = new ConnectionState();
	static final ConnectionState STATE_4396 = new ConnectionState();
	static final ConnectionState STATE_4397 = new ConnectionState();
	static final ConnectionState STATE_4398 = new ConnectionState();
	static final ConnectionState STATE_4399 = new ConnectionState();
	static final ConnectionState STATE_4400 = new ConnectionState();
	static final ConnectionState STATE_4401 = new ConnectionState();
	static final ConnectionState STATE_4402 = new ConnectionState();
	static final ConnectionState STATE_4403 = new ConnectionState();
	static final ConnectionState STATE_4404 = new ConnectionState();
	static final ConnectionState STATE_4405 = new ConnectionState();
	static final ConnectionState STATE_4406 = new ConnectionState();
	static final ConnectionState STATE_4407 = new ConnectionState();
	static final ConnectionState STATE_4408 = new ConnectionState();
	static final ConnectionState STATE_4409 = new ConnectionState();
	static final ConnectionState STATE_4410 = new ConnectionState();
	static final ConnectionState STATE_4411 = new ConnectionState();
	static final ConnectionState STATE_4412 = new ConnectionState();
	static final ConnectionState STATE_4413 = new ConnectionState();
	static final ConnectionState STATE_4414 = new ConnectionState();
	static final ConnectionState STATE_4415 = new ConnectionState();
	static final ConnectionState STATE_4416 = new ConnectionState();
	static final ConnectionState STATE_4417 = new ConnectionState();
	static final ConnectionState STATE_4418 = new ConnectionState();
	static final ConnectionState STATE_4419 = new ConnectionState();
	static final ConnectionState STATE_4420 = new ConnectionState();
	static final ConnectionState STATE_4421 = new ConnectionState();
	static final ConnectionState STATE_4422 = new ConnectionState();
	static final ConnectionState STATE_4423 = new ConnectionState();
	static final ConnectionState STATE_4424 = new ConnectionState();
	static final ConnectionState STATE_4425 = new ConnectionState();
	static final ConnectionState STATE_4426 = new ConnectionState();
	static final ConnectionState STATE_4427 = new ConnectionState();
	static final ConnectionState STATE_4428 = new ConnectionState();
	static final ConnectionState STATE_4429 = new ConnectionState();
	static final ConnectionState STATE_4430 = new ConnectionState();
	static final ConnectionState STATE_4431 = new ConnectionState();
	static final ConnectionState STATE_4432 = new ConnectionState();
	static final ConnectionState STATE_4433 = new ConnectionState();
	static final ConnectionState STATE_4434 = new ConnectionState();
	static final ConnectionState STATE_4435 = new ConnectionState();
	static final ConnectionState STATE_4436 = new ConnectionState();
	static final ConnectionState STATE_4437 = new ConnectionState();
	static final ConnectionState STATE_4438 = new ConnectionState();
	static final ConnectionState STATE_4439 = new ConnectionState();
	static final ConnectionState STATE_4440 = new ConnectionState();
	static final ConnectionState STATE_4441 = new ConnectionState();
	static final ConnectionState STATE_4442 = new ConnectionState();
	static final ConnectionState STATE_4443 = new ConnectionState();
	static final ConnectionState STATE_4444 = new ConnectionState();
	static final ConnectionState STATE_4445 = new ConnectionState();
	static final ConnectionState STATE_4446 = new ConnectionState();
	static final ConnectionState STATE_4447 = new ConnectionState();
	static final ConnectionState STATE_4448 = new ConnectionState();
	static final ConnectionState STATE_4449 = new ConnectionState();
	static final ConnectionState STATE_4450 = new ConnectionState();
	static final ConnectionState STATE_4451 = new ConnectionState();
	static final ConnectionState STATE_4452 = new ConnectionState();
	static final ConnectionState STATE_4453 = new ConnectionState();
	static final ConnectionState STATE_4454 = new ConnectionState();
	static final ConnectionState STATE_4455 = new ConnectionState();
	static final ConnectionState STATE_4456 = new ConnectionState();
	static final ConnectionState STATE_4457 = new ConnectionState();
	static final ConnectionState STATE_4458 = new ConnectionState();
	static final ConnectionState STATE_4459 = new ConnectionState();
	static final ConnectionState STATE_4460 = new ConnectionState();
	static final ConnectionState STATE_4461 = new ConnectionState();
	static final ConnectionState STATE_4462 = new ConnectionState();
	static final ConnectionState STATE_4463 = new ConnectionState();
	static final ConnectionState STATE_4464 = new ConnectionState();
	static final ConnectionState STATE_4465 = new ConnectionState();
	static final ConnectionState STATE_4466 = new ConnectionState();
	static final ConnectionState STATE_4467 = new ConnectionState();
	static final ConnectionState STATE_4468 = new ConnectionState();
	static final ConnectionState STATE_4469 = new ConnectionState();
	static final ConnectionState STATE_4470 = new ConnectionState();
	static final ConnectionState STATE_4471 = new ConnectionState();
	static final ConnectionState STATE_4472 = new ConnectionState();
	static final ConnectionState STATE_4473 = new ConnectionState();
	static final ConnectionState STATE_4474 = new ConnectionState();
	static final ConnectionState STATE_4475 = new ConnectionState();
	static final ConnectionState STATE_4476 = new ConnectionState();
	static final ConnectionState STATE_4477 = new ConnectionState();
	static final ConnectionState STATE_4478 = new ConnectionState();
	static final ConnectionState STATE_4479 = new ConnectionState();
	static final ConnectionState STATE_4480 = new ConnectionState();
	static final ConnectionState STATE_4481 = new ConnectionState();
	static final ConnectionState STATE_4482 = new ConnectionState();
	static final ConnectionState STATE_4484 = new ConnectionState();

	ConnectionState() {
	}

	/**
	 * The 24 bytes of the random data file go into the login block.
	 */
	static void writeConnectionState(PacketBuffer buffer, int dummy) {
		AppletClient.readRandomData(buffer);
	}

	static void writeState(PacketBuffer buffer, int dummy) {
		AppletClient.readRandomData(buffer);
	}

	/**
	 * Quicksort over keys from lo to hi inclusive, moving values in step so both stay aligned.
	 */
	static void quickSort(long[] keys, Object[] values, int lo, int hi, int dummy) {
		if (lo < hi) {
			int mid = (lo + hi) / 2;
			int store = lo;
			long pivot = keys[mid];
			keys[mid] = keys[hi];
			keys[hi] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[hi];
			values[hi] = pivotValue;
			for (int i = lo; i < hi; i++) {
				if (keys[i] < pivot) {
					long key = keys[i];
					keys[i] = keys[store];
					keys[store] = key;
					Object value = values[i];
					values[i] = values[store];
					values[store] = value;
					store++;
				}
			}
			keys[hi] = keys[store];
			keys[store] = pivot;
			values[hi] = values[store];
			values[store] = pivotValue;
			quickSort(keys, values, lo, store - 1, dummy);
			quickSort(keys, values, store + 1, hi, dummy);
		}
	}
}
