/*
 * Central store of game tuning constants, request-code masks and the difficulty level. The level
 * lives in one static field shared by the whole process: SetLevel and ReadGameParams write it, and
 * each level-dependent getter reads it at call time and passes its private base value through
 * GetValueByLevel, so values change as soon as the level does. GetIdOp and GetPureId split an int
 * into its upper bits and its low 8 bits, so a mask and an item index can travel in one view id or
 * request code. WriteGameParams and ReadGameParams persist just the level and must be called at
 * matching stream positions.
 */
package ru.lorrivio.ilia.president;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GameParams {

	public static final int SAVE_VERSION = 0x102;
	public static final int SAVE_NUM = 10;

	public static final String LOG_TAG = "President";

	public static final long MIN_START_MONEY = 200;
	public static final int MAX_AGE = 60;
	public static final int NEVER_DIE_AGE = 70;
	public static final int MIN_AGE = 18;

	public static final int MAX_INSURANCE_TERM = 100;
	public static final int MIN_INSURANCE_TERM = 1;
	public static final int MIN_INSURANCE_PRICE = 1;
	public static final int MAX_INSURANCE_SUM = 80;

	public static final int ELECTION_DIV = 2;
	public static final int ONE_OPERATION_YEAR_COST = 1;
	public static final int ELECTION_YEAR_COST = 4;

	public static final int FINE_FOR_REJECTION_PERCENT = 20;
	public static final int FINE_FOR_REJECTION_MULTIPLIER = 10;
	public static final int FINE_DIVIDER = 2;

	/**
	 * Each mask is a distinct single bit at or above bit 16, leaving the low 8 bits free for an
	 * index; for example SELL_MASK | 7 keeps both, and GetIdOp and GetPureId split them apart
	 * again.
	 */
	public static final int FIRE_MASK = 0x00800000;
	public static final int HIRE_MASK = 0x01000000;
	public static final int NEW_YEAR_MASK = 0x02000000;
	public static final int INSURE_MASK = 0x10000000;
	public static final int REPAY_LOAN_MASK = 0x00010000;
	public static final int DEPOSIT_MASK = 0x08000000;
	public static final int WIN_MASK = 0x00100000;
	public static final int BUY_MASK = 0x40000000;
	public static final int WITHDRAW_MASK = 0x04000000;
	public static final int SELL_MASK = 0x20000000;
	public static final int NEW_GAME_MASK = 0x00400000;
	public static final int DIE_MASK = 0x00200000;
	public static final int JAILED_MASK = 0x00020000;
	public static final int SAVE_MASK = 0x00040000;
	public static final int ACTIVITY_CALLED = 0x00080000;

	public static final int MAX_LOAN_MULTIPLIER = 11;
	public static final int MAX_LOAN_TERM = 5;
	/**
	 * Private start-money bases are reached only through their getters, so the level offset
	 * applies: GetMaxStartMoney gives 2600 on EASY, 1800 on NORMAL and 1000 on HARD.
	 */
	private static final long MAX_START_MONEY = 1800;
	private static final long MIDDLE_START_MONEY = 1300;
	public static final int START_MONEY_VARIATION = 10;
	public static final int LOAN_TERM_DEFAULT = 5;
	public static final long MIN_LOAN_SUM = 100;
	public static final int LOAN_REPAY_PERCENT = 25;

	public static final long MIN_INVEST_SUM = 100;
	public static final int INVEST_TERM_DEFAULT = 5;

	public static final long LAWYER_PRICE = 5000;
	/**
	 * GetWorkSalary yields 400 on EASY, 300 on NORMAL and 200 on HARD.
	 */
	private static final long WORK_SALARY = 300;
	public static final int WORK_SALARY_VARIATION = 10;
	/**
	 * Its getter negates the increase, so the cost falls to 10 on EASY and rises to 50 on HARD.
	 */
	private static final int WORK_YEAR_COST = 30;
	/**
	 * GetYearActionLength yields 8, 6 or 4 for EASY, NORMAL and HARD.
	 */
	private static final int YEAR_ACTION_LENGTH = 6;
	private static final int MAX_ELECTION_CHANCE = 70;
	/**
	 * Accident chances are fetched with negated increases, so EASY lowers them and HARD raises
	 * them: 25 becomes 5 and 45 here, and the health chance of 30 becomes 10 and 50.
	 */
	private static final int ACCIDENT_SUE_CHANCE = 25;
	private static final int ACCIDENT_NO_BROKER_CHANCE = 30;
	private static final int ACCIDENT_HEALTH_CHANCE = 30;
	private static final int ACCIDENT_RACKET_CHANCE = 20;
	private static final int ACCIDENT_THIEVES_CHANCE = 20;
	private static final int THING_ACCIDENT_CHANCE = 30;
	/**
	 * GetAfterJailSum yields 2000, 1400 or 800.
	 */
	private static final long AFTER_JAIL_SUM = 1400;

	public static final int SUE_SUM_PERCENT = 10;
	public static final long MIN_SUE_SUM = 1000;
	public static final int SUE_WIN_CHANCE = 65;
	public static final long MIN_SHARES_STEAL_SUM = 4000;
	public static final int THIEVES_CATCH_CHANCE = 70;
	public static final long MIN_ROBERY_SUM = 2000;

	public static final int BANK_OPERATION_COST = 5;

	public static final int SHARE_VALUE_MIN = 5;
	public static final int SHARE_VALUE_MAX = 100;
	public static final int SHARE_SELL_MULTIPLIER = 5;
	public static final int SHARE_SELL_VARIATION = 20;
	public static final int SHARE_BUY_MULTIPLIER = 5;
	public static final int SHARE_BUY_VARIATION = 10;
	public static final int SHARE_PROFIT_MIN = 3;
	public static final int SHARE_PROFIT_MAX = 28;
	public static final int MAX_PRISON_TERM = 20;
	public static final int MIN_PRISON_TERM = 2;
	public static final int PRISON_YEAR_SALARY = 400;

	public static final int BUSINESS_INCOME_MIN = 3;
	public static final int BUSINESS_INCOME_MAX = 30;
	public static final int BROKER_MULTIPLIER = 2;
	public static final int INSURANCE_TERM_DEFAULT = 5;
	public static final int INSURANCE_PERCENT = 5;

	public static final int DETECTIVE_PRICE_VARIATION = 3;
	public static final int DETECTIVE_PRICE_FROM_LOSE_SUM = 20;
	public static final int DETECTIVE_EXTRA_COST = 10;

	public static final long MIN_DOCTOR_SUM = 1000;
	public static final long MIN_BROKER_SUM = 1000;
	public static final int NO_DOCTOR_SUM_PERCENT = 10;
	public static final int NO_BROKER_SUM_PERCENT = 5;
	public static final int NO_GUARD_SUM_PERCENT = 50;
	public static final int GROW_CHANCE_TO_DIE_WITHOUT_DOCTOR = 4;

	public static final int BUSINESSPROPERTY_VALUE_VARIATION = 20;
	public static final int PERSONNEL_VALUE_VARIATION = 30;
	public static final int THING_VALUE_VARIATION = 30;

	public static final long MIN_MASS_SELL_SUM = 100;
	public static final int SHARES_MASS_SELL_PERCENT = 50;
	public static final int PROPERTY_MASS_SELL_PERCENT = 60;
	public static final int PERSONNEL_PENALTY_PERCENT = 150;
	public static final int PERSONNEL_ADVANCE_PERCENT = 20;
	public static final int THINGS_MASS_SELL_PERCENT = 20;
	public static final int NO_HOME_FINE_VARIATION = 20;
	public final static long MINIMUM_FINE = 1000;

	public static final int FLUCTUATE_MIN = 2;
	public static final int FLUCTUATE_MAX = 6;
	public static final int FLUCTUATE_LIMIT_VARIATION = 10;

	/**
	 * Only these three levels change values; any other stored level makes GetValueByLevel return
	 * the base unchanged and GetLevelString return its fallback text.
	 */
	public static final int EASY = 0;
	public static final int NORMAL = 1;
	public static final int HARD = 2;

	public static final int DEFAULT_DEPOSIT_PERCENT = 2;

	public static final int ELECTION_CAMPAIGN_COST = 20;
	public static final int ELECTION_CAMPAIGN_COST_VARIATION = 20;

	public static final int AFTER_JAIL_VARIATION = 20;
	public static final int CATCH_CHANCE_VARIATION = 20;

	public static final int MARKET_OPERATION_YEAR_COST = 1;

	public static final int DEFAULT_PROFIT_PERCENT = 10;
	public static final int FUN_OPERATION_YEAR_COST = 1;
	public static final int FUN_COST_VARIATION = 40;
	public static final int FUN_PROFIT_VARIATION = 30;
	public static final int FUN_MAX_PROFIT_MULTIPLIER = 2;

	public static final int LAWYER_PRICE_VARIATION = 40;

	public static final int THING_ANNUAL_FEE = 45;

	private static final long WORK_SALARY_EASY_INCREASE = 100;
	private static final int WORK_YEAR_COST_EASY_INCREASE = 20;

	private static final int YEAR_ACTION_LENGTH_EASY_INCREASE = 2;

	private static final int MAX_ELECTION_CHANCE_EASY_INCREASE = 15;
	private static final int ACCIDENT_SUE_CHANCE_EASY_INCREASE = 20;
	private static final int ACCIDENT_NO_BROKER_CHANCE_EASY_INCREASE = 20;
	private static final int ACCIDENT_HEALTH_CHANCE_EASY_INCREASE = 20;
	private static final int ACCIDENT_RACKET_CHANCE_EASY_INCREASE = 15;
	private static final int ACCIDENT_THIEVES_CHANCE_EASY_INCREASE = 15;

	private static final int THING_ACCIDENT_CHANCE_EASY_INCREASE = 20;

	private static final long MAX_START_MONEY_EASY_INCREASE = 800;
	private static final long MIDDLE_START_MONEY_EASY_INCREASE = 600;
	private static final long AFTER_JAIL_SUM_EASY_INCREASE = 600;

	/**
	 * Starts at EASY; only SetLevel and ReadGameParams change it.
	 */
	private static int sLevel = EASY;

	public static void SetLevel(int level) {
		// The assert checks the range only when assertions are enabled; otherwise any int is
		// stored as given.
		assert (level >= EASY && level <= HARD);
		sLevel = level;
	}

	public static int GetLevel() {
		return sLevel;
	}

	public static long GetMaxStartMoney() {
		// The long constants are narrowed to int for GetValueByLevel and widened back on return;
		// these bases and increases are small enough to pass through the casts unchanged.
		return GetValueByLevel((int) MAX_START_MONEY,
				(int) MAX_START_MONEY_EASY_INCREASE);
	}

	public static long GetMiddleStartMoney() {
		return GetValueByLevel((int) MIDDLE_START_MONEY,
				(int) MIDDLE_START_MONEY_EASY_INCREASE);
	}

	public static long GetWorkSalary() {
		return GetValueByLevel((int) WORK_SALARY,
				(int) WORK_SALARY_EASY_INCREASE);
	}

	public static int GetWorkYearCost() {
		return GetValueByLevel(WORK_YEAR_COST,
				-WORK_YEAR_COST_EASY_INCREASE);
	}

	public static int GetYearActionLength() {
		return GetValueByLevel(YEAR_ACTION_LENGTH,
				YEAR_ACTION_LENGTH_EASY_INCREASE);
	}

	public static int GetMaxElectionChance() {
		return GetValueByLevel(MAX_ELECTION_CHANCE,
				MAX_ELECTION_CHANCE_EASY_INCREASE);
	}

	public static int GetAccidentSueChance() {
		return GetValueByLevel(ACCIDENT_SUE_CHANCE,
				-ACCIDENT_SUE_CHANCE_EASY_INCREASE);
	}

	public static int GetAccidentNoBrokerChance() {
		return GetValueByLevel(ACCIDENT_NO_BROKER_CHANCE,
				-ACCIDENT_NO_BROKER_CHANCE_EASY_INCREASE);
	}

	public static int GetAccidentHealthChance() {
		return GetValueByLevel(ACCIDENT_HEALTH_CHANCE,
				-ACCIDENT_HEALTH_CHANCE_EASY_INCREASE);
	}

	public static int GetAccidentRacketChance() {
		return GetValueByLevel(ACCIDENT_RACKET_CHANCE,
				-ACCIDENT_RACKET_CHANCE_EASY_INCREASE);
	}

	public static int GetAccidentThievesChance() {
		return GetValueByLevel(ACCIDENT_THIEVES_CHANCE,
				-ACCIDENT_THIEVES_CHANCE_EASY_INCREASE);
	}

	public static int GetThingAccidentChance() {
		return GetValueByLevel(THING_ACCIDENT_CHANCE,
				-THING_ACCIDENT_CHANCE_EASY_INCREASE);
	}

	public static long GetAfterJailSum() {
		return GetValueByLevel((int) AFTER_JAIL_SUM,
				(int) AFTER_JAIL_SUM_EASY_INCREASE);
	}

	public static int GetIdOp(int id) {
		// Clears the low 8 bits to recover the operation: 0x10000003 (INSURE_MASK with index 3)
		// yields 0x10000000.
		return id & ~0xFF;
	}

	public static int GetPureId(int id) {
		// Keeps the low 8 bits as the index, so 0x10000003 gives 3; only indices 0 to 255 come
		// back intact from a combined id.
		return id & 0xFF;
	}

	public static String GetLevelString() {
		// Returned as is when sLevel is none of the three levels, for example after ReadGameParams
		// loads an unexpected int.
		String lev = "wtf with level?";

		switch (sLevel) {
		case EASY:
			lev = Something.S(R.string._easy);
			break;
		case NORMAL:
			lev = Something.S(R.string._normal);
			break;
		case HARD:
			lev = Something.S(R.string._hard);
			break;
		}

		return lev;
	}

	// --- helpers ---

	// easy adds the increase, hard subtracts it
	private static int GetValueByLevel(int normal, int easyInc) {
		// For example GetMaxElectionChance passes (70, 15), giving 85 on EASY, 70 on NORMAL and 55
		// on HARD; getters that pass a negative increase move the value the opposite way.
		int val = normal;
		switch (sLevel) {
		case EASY:
			val += easyInc;
			break;
		case HARD:
			val -= easyInc;
			break;
		default:
			break;
		}

		return val;
	}

	@SuppressWarnings("unused")
	private static int GetMultipliedValueByLevel(int normal, int m) {
		int val = normal;
		switch (sLevel) {
		case EASY:
			val *= m;
			break;
		case HARD:
			val /= m;
			break;
		default:
			break;
		}

		return val;
	}

	// ===== read/write =====

	public static boolean WriteGameParams(DataOutputStream dos) {
		// Failures are logged and turned into a false return instead of being thrown, so the
		// caller must check the result to know the level was written.
		boolean success = true;
		try {
			// Writes only the level, as one 4-byte big-endian int.
			dos.writeInt(sLevel);
		} catch (IOException ex) {
			Log.e(LOG_TAG, String
					.format("WriteGameParams exception: %s", ex.getMessage()));
			success = false;
		}
		return success;
	}

	public static boolean ReadGameParams(DataInputStream dis) {
		// On IOException the assignment never happens, so sLevel keeps its previous value and
		// false is returned.
		boolean success = true;
		try {
			// The loaded int gets no range check; an out-of-range value makes the getters fall
			// back to their NORMAL bases.
			sLevel = dis.readInt();
		} catch (IOException ex) {
			Log.e(LOG_TAG, String.format("ReadGameParams exception: %s",
					ex.getMessage()));
			success = false;
		}
		return success;
	}
}
