/*
 * Holds one game's state in a shared instance and applies the game's rules to it: buying and
 * selling, fines, the year's end, elections and accidents. Possessions live in six arrays indexed
 * by their enum's GetInt(). CreatePossessions builds them, and Possessions() walks them in one
 * fixed order that Init, Save, LoadPlayer and AfterNewYear all use. A game starts with Init. Each
 * action then adds to mYearAction through IncYearAction until the year is full, which starts the
 * new-year screen. AfterNewYear settles income, expenses and penalties and then ages the player.
 * Save and LoadPlayer write and read the same field order, and XChange makes a loaded player
 * current.
 */
package ru.lorrivio.ilia.president;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The game's state and rules: the player's money, age, year and rank, and his possessions, one
 * array element per enum constant, indexed by the constant's GetInt().
 */
public class Player {

	/**
	 * The current player; Get creates it on the first call and XChange replaces it.
	 */
	private static Player sPlayer = null;

	/**
	 * Each thing's accident message, in EThing order.
	 */
	private static final int[] sThingAccidentIds = { R.string._hovelAccident,
			R.string._flatAccident, R.string._carAccident, R.string._villaAccident,
			R.string._yachtAccident, R.string._planeAccident };

	/**
	 * Each array holds one object per enum constant, in the slot given by that constant's
	 * GetInt(). GetInt() values must therefore run from 0 to length-1 with no gaps or repeats, or
	 * CreatePossessions overflows the array or leaves nulls.
	 */
	public Thing[] mThings;
	public Property[] mProperty;
	public Personnel[] mPersonnel;
	public Share[] mShares;
	public FunChoice[] mFun;
	public BankChoice[] mBank;

	/**
	 * Money in hand and money in the bank account; TotalCapital counts both.
	 */
	private long mCash = 0;
	private long mBankMoney = 0;
	private int mAge = 0;
	private int mYear = 0;
	/**
	 * Action points spent this year; GetYearComplete turns them into a percent and AfterNewYear
	 * sets them back to zero.
	 */
	private int mYearAction = 0;
	private ERank mRank = ERank.BUSINESSMAN;
	/**
	 * Stays false until Init, so a player from Get before a game has started is not alive.
	 */
	private boolean mAlive = false;
	/**
	 * The difficulty stored with this player, so that XChange can put it back into GameParams.
	 */
	private int mLevel = GameParams.NORMAL;

	/**
	 * Private, so instances come only from Get or LoadPlayer; the arrays are filled at once, so a
	 * loaded player already has objects to read into.
	 */
	private Player() {
		CreatePossessions();
	}

	public static Player Get() {
		if (sPlayer == null)
			sPlayer = new Player();
		return sPlayer;
	}

	/**
	 * LoadPlayer put GameParams' own level back after reading, so making a loaded player current
	 * has to push his saved level in here.
	 */
	public static void XChange(Player player) {
		sPlayer = player;
		GameParams.SetLevel(player.mLevel);
	}

	/**
	 * Builds a fresh object for every constant. The INVESTMENT and LOAN slots get their
	 * subclasses, which is what lets GetInvest and GetLoan cast those slots.
	 */
	private void CreatePossessions() {
		mThings = new Thing[EThing.values().length];
		for (EThing e : EThing.values())
			mThings[e.GetInt()] = new Thing(e, this);
		mProperty = new Property[EProperty.values().length];
		for (EProperty e : EProperty.values())
			mProperty[e.GetInt()] = new Property(e, this);
		mPersonnel = new Personnel[EPersonnel.values().length];
		for (EPersonnel e : EPersonnel.values())
			mPersonnel[e.GetInt()] = new Personnel(e, this);
		mShares = new Share[EShare.values().length];
		for (EShare e : EShare.values())
			mShares[e.GetInt()] = new Share(e, this);
		mFun = new FunChoice[EFunChoice.values().length];
		for (EFunChoice e : EFunChoice.values())
			mFun[e.GetInt()] = new FunChoice(e, this);
		mBank = new BankChoice[EBankChoice.values().length];
		for (EBankChoice e : EBankChoice.values()) {
			if (e == EBankChoice.INVESTMENT)
				mBank[e.GetInt()] = new Investment(this);
			else if (e == EBankChoice.LOAN)
				mBank[e.GetInt()] = new Loan(this);
			else
				mBank[e.GetInt()] = new BankChoice(e, this);
		}
	}

	/**
	 * Every array in the order a save holds them.
	 */
	private Something[][] Possessions() {
		// Save and LoadPlayer both walk this array, so changing its order changes the save layout.
		return new Something[][] { mThings, mProperty, mPersonnel, mShares, mFun, mBank };
	}

	public void Init(long money, int age) {
		// Replaces every possession first, so nothing from an earlier game carries into the new
		// one.
		CreatePossessions();
		mCash = money;
		mBankMoney = 0;
		mAge = age;
		mYear = 1;
		mYearAction = 0;
		mRank = ERank.BUSINESSMAN;
		mAlive = true;
		// Records the level chosen for this game so that Save writes it with the player.
		mLevel = GameParams.GetLevel();
		for (Something[] sm : Possessions())
			Something.ArrayCalculate(sm);
		MainActivity.Instance.ShowAdver();
	}

	public boolean IsAlive() {
		return mAlive;
	}

	public void AfterDieActions() {
		mAlive = false;
	}

	// ===== money =====

	public long GetCash() {
		return mCash;
	}

	public void SetCash(long cash) {
		mCash = cash;
	}

	/**
	 * Adds diff, which may be negative, with no check against going below zero.
	 */
	public void ChangeCash(long diff) {
		mCash += diff;
	}

	public long GetBankMoney() {
		return mBankMoney;
	}

	public void ChangeBankMoney(long diff) {
		mBankMoney += diff;
	}

	/**
	 * Always the fixed default rate, whatever the rank or level.
	 */
	public int GetDepositPercent() {
		return GameParams.DEFAULT_DEPOSIT_PERCENT;
	}

	public long GetSharesValue() {
		return Something.ArrayValue(mShares);
	}

	/**
	 * Only the counts go to zero; the Share objects stay in place.
	 */
	public void SharesStealed() {
		for (Share share : mShares)
			share.SetCount(0);
	}

	/**
	 * Net worth is cash, the account, the value of things, businesses and shares, and the invested
	 * sum, less what is still owed on the loan. Staff and fun choices are not counted. Example:
	 * 1000 cash, 500 in the bank and a loan with 300 left give 1200.
	 */
	public long TotalCapital() {
		return mCash + mBankMoney + Something.ArrayValue(mThings)
				+ Something.ArrayValue(mProperty) + GetSharesValue()
				+ GetInvest().GetSum() - GetLoan().GetLeft();
	}

	public long GetMaxLoanSum() {
		// Scales net worth, so a net worth at or below zero gives a limit at or below zero.
		return TotalCapital() * GameParams.MAX_LOAN_MULTIPLIER;
	}

	public int GetAge() {
		return mAge;
	}

	public int GetYear() {
		return mYear;
	}

	public String GetRankName() {
		return Something.S(mRank.GetNameId());
	}

	public int GetRankOrdinal() {
		return mRank.ordinal();
	}

	public boolean HasBroker() {
		return mPersonnel[EPersonnel.MAKLER.GetInt()].IsOwned();
	}

	public String GetSatisticText(boolean full) {
		// The short text holds the rank and the level; the full text adds, on a second line, age,
		// year, cash, account and capital in that argument order.
		String txt = String.format(Something.S(R.string._statShort), GetRankName(),
				GameParams.GetLevelString());
		if (full)
			txt += "\n" + String.format(Something.S(R.string._statFull), mAge, mYear, mCash,
					mBankMoney, TotalCapital());
		return txt;
	}

	// ===== saving =====

	public boolean Save(String fname) {
		// ok first takes the result of writing GameParams. Because && stops at the first false,
		// each later possession array is written only while ok is still true.
		boolean ok = false;
		try {
			// The stream is opened before the inner try, so the finally closes only a stream that
			// did open. An IOException from opening or writing is logged and makes the result
			// false.
			DataOutputStream dos = new DataOutputStream(
					new FileOutputStream(MainActivity.Instance.GetFile(fname)));
			try {
				// The version goes first, so LoadPlayer can refuse a save with another layout
				// before reading anything else.
				dos.writeInt(GameParams.SAVE_VERSION);
				ok = GameParams.WriteGameParams(dos);
				dos.writeLong(mCash);
				dos.writeLong(mBankMoney);
				dos.writeInt(mAge);
				dos.writeInt(mYear);
				dos.writeInt(mYearAction);
				// Rank is stored as its ordinal, so reordering ERank changes which rank an old
				// save loads as.
				dos.writeInt(mRank.ordinal());
				dos.writeBoolean(mAlive);
				for (Something[] sm : Possessions())
					ok = ok && Something.ArrayWriteSomething(dos, sm);
			} finally {
				dos.close();
			}
		} catch (IOException ex) {
			Log.e(GameParams.LOG_TAG, String.format("Player.Save exception: %s", ex.getMessage()));
			ok = false;
		}
		return ok;
	}

	/**
	 * Reads a save without touching the running game: GameParams' level is put back, and the
	 * loaded player keeps his own until XChange makes him current.
	 */
	public static Player LoadPlayer(String fname) {
		File file = MainActivity.Instance.GetFile(fname);
		// A missing file returns null before GameParams is touched.
		if (!file.exists())
			return null;
		// ReadGameParams changes the shared level, so the current one is kept here and restored in
		// finally whatever happens.
		int level = GameParams.GetLevel();
		// A new Player, not the shared one, so a failed load leaves the running game as it was.
		Player player = new Player();
		boolean ok = false;
		try {
			DataInputStream dis = new DataInputStream(new FileInputStream(file));
			try {
				// If the version does not match or the params fail to read, every field is
				// skipped, ok stays false and null is returned.
				if (dis.readInt() == GameParams.SAVE_VERSION && GameParams.ReadGameParams(dis)) {
					player.mLevel = GameParams.GetLevel();
					player.mCash = dis.readLong();
					player.mBankMoney = dis.readLong();
					player.mAge = dis.readInt();
					player.mYear = dis.readInt();
					player.mYearAction = dis.readInt();
					// An ordinal beyond ERank's constants throws ArrayIndexOutOfBoundsException,
					// which the IOException handler does not catch; the finally still closes the
					// stream and restores the level.
					player.mRank = ERank.values()[dis.readInt()];
					player.mAlive = dis.readBoolean();
					ok = true;
					for (Something[] sm : player.Possessions())
						ok = ok && Something.ArrayReadSomething(dis, sm);
				}
			} finally {
				dis.close();
				GameParams.SetLevel(level);
			}
		} catch (IOException ex) {
			Log.e(GameParams.LOG_TAG, String.format("Player.LoadPlayer exception: %s", ex.getMessage()));
			ok = false;
		}
		return ok ? player : null;
	}

	public String GenSaveName(int n) {
		// Uses no player state; slot 2 gives president_slot2.save.
		return String.format("president_slot%d.save", n);
	}

	// ===== the year =====

	public void IncYearAction(int n) {
		// Once the year reads 100 percent, this starts NewYearDialog with the full statistics.
		// Every further call before AfterNewYear resets the counter starts it again.
		mYearAction += n;
		if (GetYearComplete() >= 100) {
			Intent intent = new Intent(MainActivity.Instance, NewYearDialog.class);
			intent.putExtra(PresidentDialog.TITLE, Something.S(R.string._yearEnd));
			intent.putExtra(NewYearDialog.REPORT, GetSatisticText(true));
			MainActivity.Instance.startActivityForResult(intent, GameParams.NEW_YEAR_MASK);
		}
	}

	/**
	 * The share of the year used, 0..100; the job takes its part of every year.
	 */
	public int GetYearComplete() {
		// Integer division truncates. Example: 30 points of a 120-point year give 25, plus the
		// work cost if the WORK business is owned, capped at 100.
		int done = mYearAction * 100 / GameParams.GetYearActionLength();
		if (mProperty[EProperty.WORK.GetInt()].IsOwned())
			done += GameParams.GetWorkYearCost();
		return Math.min(done, 100);
	}

	private long GetExpenses() {
		// The sum's sign is flipped, and AfterNewYear subtracts the result from cash; FillFinView
		// flips each part the same way for display.
		return -(Something.ArrayConsumption(mThings) + Something.ArrayConsumption(mPersonnel)
				+ Something.ArrayConsumption(mBank));
	}

	private boolean HasHome() {
		// Only a hovel, a flat or a villa counts as a home.
		return mThings[EThing.HOVEL.GetInt()].IsOwned() || mThings[EThing.FLAT.GetInt()].IsOwned()
				|| mThings[EThing.VILLA.GetInt()].IsOwned();
	}

	public void AfterNewYear(boolean pay) {
		// Income and interest are added before expenses, so this year's earnings can pay this
		// year's bills.
		mCash += Something.ArrayIncome(mProperty) + Something.ArrayIncome(mShares);
		// Interest is added to the account itself, so it compounds from year to year.
		mBankMoney += Something.GetPercentValue(mBankMoney, GetDepositPercent());

		long expenses = GetExpenses();
		long debt = 0;
		String msg = "";
		// When paying, any shortfall becomes debt and cash drops to zero, so Penalty finds no cash
		// and goes straight to selling. Example: 300 cash against 500 expenses leaves cash 0 and
		// debt 200.
		if (pay) {
			mCash -= expenses;
			if (mCash < 0) {
				debt = -mCash;
				mCash = 0;
				msg = GetFineMessageNoCash();
			}
		} else {
			// When refusing, the fine is the expenses plus a percentage scaled by the multiplier
			// over the divider, and never less than MINIMUM_FINE. Nothing is taken from cash here;
			// all of it goes to Penalty.
			debt = Math.max(GameParams.MINIMUM_FINE, expenses
					+ Something.GetPercentValue(expenses, GameParams.FINE_FOR_REJECTION_PERCENT)
					* GameParams.FINE_FOR_REJECTION_MULTIPLIER / GameParams.FINE_DIVIDER);
			msg = Something.S(R.string._refusePay);
		}
		// The no-home fine is added even when the bills were paid. Its message starts a new line
		// only if there is already a message.
		if (!HasHome()) {
			debt += Something.GetVariationValue(GameParams.MINIMUM_FINE, GameParams.NO_HOME_FINE_VARIATION);
			msg += (msg.length() > 0 ? "\n" : "") + Something.S(R.string._noHome);
		}
		// Both fines go out as one Penalty. Penalty settles cash and selling at once; only a
		// prison sentence waits until its dialog is closed.
		if (debt > 0)
			Penalty(msg, debt, MainActivity.Instance, null);

		for (Something[] sm : Possessions())
			Something.ArrayYearEnd(sm);
		// If GetLoan().CheckDone returns false, the investment is checked right away. If it
		// returns true, the investment check is left to afterLoan, which was passed to CheckDone.
		DialogInterface.OnClickListener afterLoan = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				GetInvest().CheckDone(null);
			}
		};
		if (!GetLoan().CheckDone(afterLoan))
			GetInvest().CheckDone(null);

		mYearAction = 0;
		// A false return means death of age; by then the year and the age have already gone up.
		if (!IncYear())
			MainActivity.Instance.Die(Something.S(R.string._dieOfAge), MainActivity.Instance);
	}

	/**
	 * Returns false when the player dies of age: from NEVER_DIE_AGE on the chance grows each year,
	 * faster without a doctor.
	 */
	public boolean IncYear() {
		mYear++;
		mAge++;
		// Counts the years at or past NEVER_DIE_AGE. Any younger age returns without a roll, and
		// at NEVER_DIE_AGE + 2 the value is 3. With a doctor the chance is 3; without one it is 3
		// plus 3 times the growth factor.
		int years = mAge - GameParams.NEVER_DIE_AGE + 1;
		if (years <= 0)
			return true;
		int chance = years;
		if (!mPersonnel[EPersonnel.DOCTOR.GetInt()].IsOwned())
			chance += years * GameParams.GROW_CHANCE_TO_DIE_WITHOUT_DOCTOR;
		// The player survives this year when CalcChance on the summed chance returns false.
		return !Something.CalcChance(chance);
	}

	// ===== screens' rules =====

	public void RecalcThings() {
		Something.ArrayCalculate(mThings);
	}

	public void RecalcPersonnel() {
		Something.ArrayCalculate(mPersonnel);
	}

	public void RecalcBusiness() {
		Something.ArrayCalculate(mProperty);
	}

	public void RecalcShares() {
		Something.ArrayCalculate(mShares);
	}

	public void RecalcFunChances() {
		Something.ArrayCalculate(mFun);
	}

	public boolean CheckBuy(Something item, long n, Context context) {
		// Only shares have a per-purchase limit, and it is checked before cash. The first rule
		// that fails is shown in a message box, and false is returned.
		String err = null;
		if (item instanceof Share && n > item.GetBuyLimit())
			err = String.format(Something.S(R.string._buyLimit), item.GetBuyLimit());
		else if (mCash < item.GetPrice() * n)
			err = Something.S(R.string._notenoughcash);
		if (err != null)
			MainActivity.Instance.MessageBox(err, "", context);
		return err == null;
	}

	public void BuySomething(Something item, long n, Context context) {
		// Checks nothing itself; the rules are in CheckBuy.
		mCash -= item.GetPrice() * n;
		item.ChangeCount(n);
	}

	public boolean CheckSell(Something item, long n, Context context) {
		String err = null;
		// Ownership is checked before the share limit, so asking for more than is owned reports
		// _notEnoughOwned even when the limit is also exceeded.
		if (n > item.GetCount())
			err = Something.S(R.string._notEnoughOwned);
		else if (item instanceof Share && n > item.GetSellLimit())
			err = String.format(Something.S(R.string._sellLimit), item.GetSellLimit());
		if (err != null)
			MainActivity.Instance.MessageBox(err, "", context);
		return err == null;
	}

	public void SellSomething(Something item, long n, Context context) {
		// Uses the same GetPrice as BuySomething, so buying and then selling at the same price
		// returns the money spent.
		mCash += item.GetPrice() * n;
		item.ChangeCount(-n);
	}

	public boolean CheckAndFine(long sum, String msg, Context context) {
		// When cash falls short, only the shortfall is fined. Example: a sum of 500 with 300 cash
		// gives a fine of 200.
		if (mCash >= sum)
			return true;
		Penalty(msg, sum - mCash, context, null);
		return false;
	}

	public void HireFire(Personnel person, int op) {
		// Charges the prepayment both to hire and to fire, with no cash check. Any op other than
		// HIRE_MASK leaves the person not owned.
		mCash -= person.GetPrepayment();
		person.SetOwned(op == GameParams.HIRE_MASK);
	}

	public void DoFunChoice(FunChoice choice, Context context) {
		// Cash equal to the cost is enough to run the choice.
		if (mCash >= choice.GetCosts())
			choice.Run(context);
		else
			MainActivity.Instance.MessageBox(Something.S(R.string._notenoughcash), "", context);
	}

	public boolean HasLoan() {
		return GetLoan().IsOwned();
	}

	public Loan GetLoan() {
		// The cast holds because CreatePossessions puts a Loan in the LOAN slot.
		return (Loan) mBank[EBankChoice.LOAN.GetInt()];
	}

	public boolean HasInvestment() {
		return GetInvest().IsOwned();
	}

	public Investment GetInvest() {
		return (Investment) mBank[EBankChoice.INVESTMENT.GetInt()];
	}

	public int CheckLoan(long sum, int term) {
		return GetLoan().CalcPercent(sum, term);
	}

	public int CheckInvest(long sum, int term, int profit) {
		return GetInvest().CalcRisk(sum, term, profit);
	}

	public String GetFineMessageNoCash() {
		return Something.S(R.string._fineNoCash);
	}

	/**
	 * Fines the debt: what cash can't pay is raised by selling shares, businesses and things in
	 * turn, and past that the player goes to prison once the message is closed.
	 */
	public void Penalty(String txt, long debt, Context context, DialogInterface.OnClickListener callback) {
		String msg = txt + "\n" + String.format(Something.S(R.string._fine), debt);
		DialogInterface.OnClickListener onClose = callback;
		// If cash covers the debt, the debt is simply deducted and the caller's callback is kept.
		if (mCash >= debt) {
			mCash -= debt;
		} else {
			// Cash is used up first. The rest is raised by selling whole categories in turn:
			// shares, then businesses, then things, each at its own percent. Example: a debt of
			// 900 with 700 cash needs 200; if the shares raise 500, cash ends at 300.
			long need = debt - mCash;
			long raised = 0;
			mCash = 0;
			Something[][] lots = { mShares, mProperty, mThings };
			int[] percents = { GameParams.SHARES_MASS_SELL_PERCENT,
					GameParams.PROPERTY_MASS_SELL_PERCENT, GameParams.THINGS_MASS_SELL_PERCENT };
			// A category is sold whole even when part of it would do, and selling stops once
			// enough is raised; any surplus goes back into cash.
			for (int i = 0; i < lots.length && raised < need; i++) {
				if (Something.HasAny(lots[i]))
					raised += Something.SellAll(lots[i], percents[i]);
			}
			if (raised > 0)
				msg += "\n" + String.format(Something.S(R.string._massSell), raised);
			if (raised >= need) {
				mCash = raised - need;
			} else {
				// The +1 lets MAX_PRISON_TERM itself be drawn, which matches BankTest's release
				// year of 1 + MAX_PRISON_TERM.
				final int term = (int) Something.GetRandomFrom(GameParams.MIN_PRISON_TERM,
						GameParams.MAX_PRISON_TERM + 1);
				msg += "\n" + String.format(Something.S(R.string._toPrison), mYear + term);
				// The prison listener replaces the caller's callback, so that callback does not
				// run in this case.
				onClose = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GoToPrison(term);
					}
				};
			}
		}
		MainActivity.Instance.MessageBoxCallback(msg, "", context, onClose);
	}

	private void GoToPrison(int term) {
		// Release money is a varied after-jail sum plus a salary for every year served.
		// PrisonActivity gets the release year and this money.
		long money = Something.GetVariationValue(GameParams.GetAfterJailSum(),
				GameParams.AFTER_JAIL_VARIATION) + GameParams.PRISON_YEAR_SALARY * term;
		Intent intent = new Intent(MainActivity.Instance, PrisonActivity.class);
		intent.putExtra(PrisonActivity.YEARS, mYear + term);
		intent.putExtra(PrisonActivity.MONEY, money);
		MainActivity.Instance.startActivityForResult(intent, GameParams.JAILED_MASK);
	}

	public void FinReport() {
		Intent intent = new Intent(MainActivity.Instance, FinancesDialog.class);
		intent.putExtra(PresidentDialog.TITLE, Something.S(R.string._financesBtn));
		MainActivity.Instance.startActivity(intent);
	}

	public void FillFinView(Context context, LinearLayout layout) {
		// Expense lines flip their sign as GetExpenses does. The interest line shows what
		// AfterNewYear would add at the current balance.
		String[] lines = {
				String.format(Something.S(R.string._finCash), mCash),
				String.format(Something.S(R.string._finAccount), mBankMoney),
				String.format(Something.S(R.string._finCapital), TotalCapital()),
				String.format(Something.S(R.string._finBusiness), Something.ArrayIncome(mProperty)),
				String.format(Something.S(R.string._finDividends), Something.ArrayIncome(mShares)),
				String.format(Something.S(R.string._finInterest),
						Something.GetPercentValue(mBankMoney, GetDepositPercent())),
				String.format(Something.S(R.string._finThings), -Something.ArrayConsumption(mThings)),
				String.format(Something.S(R.string._finStaff), -Something.ArrayConsumption(mPersonnel)),
				String.format(Something.S(R.string._finLoanInterest), -GetLoan().Consumption()),
				String.format(Something.S(R.string._finLoan), GetLoan().GetLeft()),
				String.format(Something.S(R.string._finInvest), GetInvest().GetSum()),
				String.format(Something.S(R.string._finRank), GetRankName()) };
		for (String line : lines) {
			TextView view = new TextView(context);
			view.setText(line);
			layout.addView(view);
		}
	}

	// ===== elections =====

	public boolean IsElectionsToday() {
		// Elections come on years divisible by ELECTION_DIV; after Init the year starts at 1.
		return mYear % GameParams.ELECTION_DIV == 0;
	}

	/**
	 * To stand for the next rank the player needs the capital his rank names and its business;
	 * the campaign's cost and chance are offered before it runs.
	 */
	public void Elections() {
		// A president has no next rank, and values()[ordinal + 1] below needs one.
		if (mRank == ERank.PRESIDENT)
			return;
		EProperty business = mRank.GetRequiredBusiness();
		long capital = TotalCapital();
		// Both requirements come from the current rank, not from the rank being sought.
		if (capital < mRank.GetBaseValue() || !mProperty[business.GetInt()].IsOwned()) {
			String txt = String.format(Something.S(R.string._electionsRefused),
					mRank.GetBaseValue(), Something.S(business.GetNameId()));
			MainActivity.Instance.MessageBox(txt, "", null);
			return;
		}
		final ERank next = ERank.values()[mRank.ordinal() + 1];
		// The cost is a percent of net worth, then varied, so a richer player pays more for the
		// same campaign.
		final long cost = Something.GetVariationValue(
				Something.GetPercentValue(capital, GameParams.ELECTION_CAMPAIGN_COST),
				GameParams.ELECTION_CAMPAIGN_COST_VARIATION);
		final int chance = GameParams.GetMaxElectionChance();
		String txt = String.format(Something.S(R.string._campaign), Something.S(next.GetNameId()), cost, chance);
		// With too little cash, the offer text is shown with a no-cash note and nothing runs.
		if (mCash < cost) {
			MainActivity.Instance.MessageBox(txt + "\n" + Something.S(R.string._notenoughcash), "", null);
			return;
		}
		MainActivity.Instance.TwoButtonsDialog(txt, "", null, Something.S(R.string._yes),
				Something.S(R.string._no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RunCampaign(next, cost, chance);
					}
				}, null);
	}

	private void RunCampaign(ERank next, long cost, int chance) {
		// The cost and a share of the year are spent before the roll, so a lost election still
		// costs both. The year share can itself start the new-year screen.
		mCash -= cost;
		IncYearAction(GameParams.ELECTION_YEAR_COST);
		if (!Something.CalcChance(chance)) {
			MainActivity.Instance.MessageBox(Something.S(R.string._electionsLost), "", null);
			return;
		}
		mRank = next;
		// Reaching PRESIDENT calls Won instead of showing the win message.
		if (mRank == ERank.PRESIDENT)
			MainActivity.Instance.Won();
		else
			MainActivity.Instance.MessageBox(String.format(Something.S(R.string._electionsWon),
					GetRankName()), "", null);
	}

	// ===== accidents =====

	public boolean CheckThingAccidents(Context context) {
		// Rolls every thing in EThing order with the same chance and stops at the first accident
		// that happens. Only the airplane's accident carries the die flag.
		for (Thing thing : mThings) {
			ThingAccident accident = new ThingAccident(thing,
					sThingAccidentIds[thing.GetParams().GetInt()]);
			if (thing.Is(EThing.AIRPLANE))
				accident.SetDieFlag();
			if (accident.Run(context, GameParams.GetThingAccidentChance()))
				return true;
		}
		return false;
	}

	public boolean CheckAccidents(Context context) {
		// Each missing-staff accident gets its own staff member. MarketTest shows the broker's
		// accident does not strike once a broker is owned.
		Accident[] accidents = {
				new NoBrokerAccident(mPersonnel[EPersonnel.MAKLER.GetInt()]),
				new NoDoctorAccident(mPersonnel[EPersonnel.DOCTOR.GetInt()]),
				new NoLawyerAccident(mPersonnel[EPersonnel.ADVOCAT.GetInt()]),
				new NoDetectiveAccident(mPersonnel[EPersonnel.DETECTIVE.GetInt()]),
				new NoGuardAccident(mPersonnel[EPersonnel.GUARD.GetInt()]) };
		// One accident is picked at random from the five and run. With the tests' always-happen
		// random, the pick is the first, the broker's.
		return accidents[(int) Something.GetRandomFrom(0, accidents.length)].Run(context, 0);
	}
}
