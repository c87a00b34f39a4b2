/*
 * Bank screen. recreateTable builds one button per bank choice, and a click launches the matching
 * dialog with the choice's ordinal as request code. onActivityResult applies the returned figures
 * to the shared Player and then rebuilds the table. Button ids and request codes both equal
 * EBankChoice ordinals, and the enum values are also used as the Player's bank entries. Pressing
 * back returns ONE_OPERATION_YEAR_COST to the caller.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

public class BankActivity extends PresidentActivity implements View.OnClickListener {

    public BankActivity() {
        super(R.layout.activity_bank, R.id.mBankLayout, R.string.title_activity_bank);
    }

    @Override
    public void onClick(View v) {
        Button btn = (Button) v;
        // This works because CreateChoiceInts sets each button id to the choice's GetInt, which is
        // its ordinal. The loan-repay button reuses the LOAN id, so it also arrives here as LOAN.
        EBankChoice id = EBankChoice.values()[btn.getId()];
        switch (id) {
            case INSURANCE:
                InsureProperty();
                break;
            case DEPOSIT:
                MakeDeposit();
                break;
            case WITHDRAW:
                WithdrawCash();
                break;
            case INVESTMENT:
                InvestCash();
                break;
            case LOAN:
                LoanCash();
                break;
            case ADV:
                AdvCampaign();
                break;
            default:
                Log.e("BankActivity", "Bad choice!");
        }
    }

    private void CreateChoices() {
        for (BankChoice bankChoice : Player.Get().mBank) {
            // An existing investment hides the invest button. An existing loan keeps the LOAN id
            // but relabels the button with the repayment text.
            if (bankChoice.Is(EBankChoice.INVESTMENT) && Player.Get().HasInvestment()) {
                continue;
            }
            if (bankChoice.Is(EBankChoice.LOAN) && Player.Get().HasLoan()) {
                CreateChoiceInts(bankChoice.GetParams().GetInt(), R.string._payBackTheLoan);
                continue;
            }
            CreateChoice(bankChoice);
        }
    }

    private void CreateChoice(BankChoice choice) {
        CreateChoiceInts(choice.GetParams().GetInt(), choice.GetParams().GetNameId());
    }

    private void CreateChoiceInts(int id, int txtId) {
        Button btn = new Button(this);
        btn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The id is read back in onClick as an EBankChoice ordinal, so it must not be replaced by
        // a generated view id.
        btn.setId(id);
        btn.setOnClickListener(this);
        btn.setText(txtId);
        mLayout.addView(btn);
    }

    @Override
    public void recreateTable() {
        super.recreateTable();
        mTable.CreateHeader(sHeadIds);
        CreateChoices();
    }

    // data
    private static final int sHeadIds[] = new int[]{
            R.string._yourWish
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null data means the child returned no intent, so nothing is applied and the table is not
        // rebuilt. Otherwise requestCode is the ordinal sent at launch.
        if (data != null) {
            EBankChoice operation = EBankChoice.values()[requestCode];
            switch (operation) {
                case INSURANCE:
                    // A RESULT_FIRST_USER from insurance closes the bank without rebuilding the
                    // table.
                    if (resultCode == RESULT_FIRST_USER) {
                        finish();
                        return;
                    }
                    break;
                case DEPOSIT:
                case WITHDRAW:
                    // Deposit and withdraw share one handler, which branches on the operation.
                    if (resultCode == RESULT_OK) {
                        DepositDone(operation, data);
                    }
                    break;
                case INVESTMENT:
                    if (resultCode == RESULT_OK) {
                        InvestDone(data);
                    }
                    break;
                case LOAN:
                    if (resultCode == RESULT_OK) {
                        LoanDone(data);
                    }
                    break;
                default:
                    break;
            }
            // This also runs for cancelled results that carry data, so the buttons reflect any new
            // loan or investment state.
            recreateTable();
        }
    }

    private boolean HasAnything() {
        // Becomes true at the first owned thing; an empty list gives false.
        boolean has_anything = false;
        for (Thing thing : Player.Get().mThings) {
            if (thing.IsOwned()) {
                has_anything = true;
                break;
            }
        }
        return has_anything;
    }

    private void GoAway(String txt_title) {
        final String txt = Something.S(R.string._goAway);
        // The bank closes right away without setting a result.
        MainActivity.Instance.MessageBox(txt, txt_title, null);
        finish();
    }

    private void InsureProperty() {
        if (!HasAnything()) {
            GoAway(Something.S(R.string._youHaveNothin));
        } else {
            Intent intent = new Intent(this, InsuranceActivity.class);
            startActivityForResult(intent, EBankChoice.INSURANCE.ordinal());
        }
    }

    private void MakeDeposit() {
        Intent intent = new Intent(this, DepositDialog.class);
        intent.putExtra("title", Something.GetResource().getString(R.string._deposit));
        // Deposit starts the dialog with SUM 100 and withdraw with 1. DepositDialog reads SUM with
        // getIntExtra, so these must stay int values.
        intent.putExtra(DepositDialog.SUM, 100);
        intent.putExtra(DepositDialog.OPERATION, GameParams.DEPOSIT_MASK);
        startActivityForResult(intent, EBankChoice.DEPOSIT.ordinal());
    }

    private void WithdrawCash() {
        Intent intent = new Intent(this, DepositDialog.class);
        intent.putExtra("title", Something.GetResource().getString(R.string._withdraw));
        intent.putExtra(DepositDialog.SUM, 1);
        intent.putExtra(DepositDialog.OPERATION, GameParams.WITHDRAW_MASK);
        startActivityForResult(intent, EBankChoice.WITHDRAW.ordinal());
    }

    private void InvestCash() {
        Intent intent = new Intent(this, InvestDialog.class);
        intent.putExtra("title", Something.GetResource().getString(R.string._invest));
        intent.putExtra("sum", 100L);
        startActivityForResult(intent, EBankChoice.INVESTMENT.ordinal());
    }

    private void LoanCash() {
        Intent intent;
        // When a loan is open, the loan choice becomes repayment: OperationDialog shows the repay
        // sum and the cash, and its OK result is settled in LoanDone.
        if (Player.Get().HasLoan()) {
            intent = new Intent(this, OperationDialog.class);
            intent.putExtra("title", Something.S(R.string._payBackTheLoan));
            long sum = Player.Get().GetLoan().GetRepay();
            String msg = String.format(Something.S(R.string._repayLoanInfo), sum);
            msg += "\n" + String.format(Something.S(R.string._cashInfo), Player.Get().GetCash());
            intent.putExtra("message", msg);
        } else {
            // Negative total capital refuses a new loan and closes the bank.
            if (Player.Get().TotalCapital() < 0) {
                GoAway(Something.S(R.string._noLoanToBankrupts));
                return;
            }
            intent = new Intent(this, LoanDialog.class);
            intent.putExtra("sum", Player.Get().GetMaxLoanSum());
            intent.putExtra("title", Something.GetResource().getString(R.string._loan));
        }
        startActivityForResult(intent, EBankChoice.LOAN.ordinal());
    }

    public void AdvCampaign() {
        if (MainActivity.Instance.IsAdvReady()) {
            MainActivity.Instance.ShowRewardedVideo();
        } else {
            String txt = Something.S(R.string._noAdvCampaign);
            MainActivity.Instance.MessageBox(txt, "", null);
        }
        // The bank closes whether or not an ad is shown.
        finish();
    }

    private void DepositDone(EBankChoice oper, Intent data) {
        // The fee comes from GetPercentValue(sum, BANK_OPERATION_COST) and applies in both
        // directions. A deposit credits sum - fee to the account, and a withdrawal pays out sum -
        // fee in cash.
        long debt = 0, sum = data.getLongExtra(DepositDialog.SUM, 0L);
        long fee = Something.GetPercentValue(sum, GameParams.BANK_OPERATION_COST);
        long cash = Player.Get().GetCash();
        if (oper == EBankChoice.DEPOSIT) {
            if (cash >= sum) {
                Player.Get().ChangeBankMoney(sum - fee);
                Player.Get().ChangeCash(-sum);
            } else {
                // Example: a deposit of 1000 with 300 cash moves nothing and sets debt to 700.
                debt = sum - cash;
            }
        } else if (oper == EBankChoice.WITHDRAW) {
            if (Player.Get().GetBankMoney() >= sum) {
                Player.Get().ChangeBankMoney(-sum);
                Player.Get().ChangeCash(sum - fee);
            } else {
                debt = sum - Player.Get().GetBankMoney();
            }
        }
        // A shortfall becomes a Player.Penalty of debt, with a fraud message.
        if (debt > 0) {
            String txt = String.format(
                    "%s\n%s",
                    Something.S(oper == EBankChoice.DEPOSIT ? R.string._notenoughcash : R.string._notenoughaccount),
                    Something.S(R.string._frauding));
            Player.Get().Penalty(txt, debt, this, null);
        }
    }

    private void InvestDone(Intent data) {
        long sum = data.getLongExtra("sum", 0L);
        int duration = data.getIntExtra("term", 0);
        int percent = data.getIntExtra("profit", 0);
        long cash = Player.Get().GetCash();
        // A CheckInvest result of -1 aborts with no change.
        if (Player.Get().CheckInvest(sum, duration, percent) == -1) {
            return;
        }
        // Cash short of the stake is fined by the difference. Otherwise, cash is taken only if
        // Init accepts the terms.
        if (cash < sum) {          // не хватает на взнос
            Player.Get().Penalty(Player.Get().GetFineMessageNoCash(), sum - cash, this, null);
        } else if (Player.Get().GetInvest().Init(sum, duration, percent)) {
            Player.Get().ChangeCash(-sum);
        }
    }

    private void LoanDone(Intent data) {
        // HasLoan means the dialog was the repayment one, since LoanCash chose the dialog by the
        // same test.
        if (Player.Get().HasLoan()) {
            long sum = Player.Get().GetLoan().GetRepay();
            long cash = Player.Get().GetCash();
            if (cash < sum) {          // не хватает наличных, чтобы вернуть кредит
                Player.Get().Penalty(Player.Get().GetFineMessageNoCash(), sum - cash, this, null);
            } else {
                Player.Get().ChangeCash(-sum);
                // Full payment clears the loan by marking it not owned.
                Player.Get().GetLoan().SetOwned(false);
            }
        } else {
            long sum = data.getLongExtra("sum", 0L);
            int duration = data.getIntExtra("term", 0);
            // For a new loan, the sum reaches cash only after CheckLoan passes and Init accepts.
            if (Player.Get().CheckLoan(sum, duration) == -1) {
                return;
            }
            if (Player.Get().GetLoan().Init(sum, duration)) {
                Player.Get().ChangeCash(sum);
            }
        }
    }

    @Override
    protected void BackPressed() {
        FinishWithCost(RESULT_OK, GameParams.ONE_OPERATION_YEAR_COST);
    }
}
