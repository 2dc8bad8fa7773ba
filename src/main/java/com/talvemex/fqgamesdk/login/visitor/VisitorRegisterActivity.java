/*
 * Opens the visitor sign-up screen: a fragment wired to its presenter and model, added over the
 * activity's content view.
 */
package com.talvemex.fqgamesdk.login.visitor;

import android.app.Activity;
import android.os.Bundle;

import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class VisitorRegisterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, since RetrofitUtils and ToastUtils read this context.
        ResourceUtils.init(this);
        VisitorRegisterFragment fragment = VisitorRegisterFragment.newInstance();
        new RegisterPresenterImpl(fragment, new RegisterModelImpl());
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
