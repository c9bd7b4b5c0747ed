package io.students.langrui.activity.doexeces;

import io.students.langrui.presenter.question.BankQuestionPresenter;

/** 已购项目: the subjects of the projects the user bought. */
public class HaveBuyActivity extends NewAllProjectActivity {

    @Override
    protected BankQuestionPresenter presenter() {
        return new BankQuestionPresenter(this);
    }

    @Override
    protected boolean bought() {
        return true;
    }
}
