/*
 * Shows the community functions in two sections, shown and hidden, and lets the user move entries
 * between them in edit mode. onCreate partitions the functions into items, which FunctionAdapter
 * renders in the DynamicLayout. Message 1 on the handler given to the adapter carries a changed
 * Function; it is recorded, then the list is rebuilt and redrawn. Leaving edit mode saves the
 * recorded changes through FunctionConfigHelper, and onDestroy uploads the configuration.
 */
package com.torsano.jalrevio.component.main.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.dynamiclayout.DynamicLayout;
import com.torsano.jalrevio.component.main.adapter.FunctionAdapter;
import com.torsano.jalrevio.models.Function;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区功能展示
 *
 */
public class FunctionActivity extends CommunityActivity{
    @BindView(R.id.dl_functions)
    DynamicLayout mDlFunctions;
    /**
     * Used as given when set before onCreate; buildItemList loads the helper's home functions only
     * while it is null.
     */
    public List<Function> functions;
    FunctionConfigHelper configHelper = new FunctionConfigHelper();
    private FunctionAdapter adapter;
    /**
     * Flat list for the adapter: a section-title String, its functions, then null padding cells.
     * buildItemList refills it in place and never replaces it.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Functions changed since the last save, without duplicates; saveFunctionChanges empties it.
     */
    private List<Function> changedFunctions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_function;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getAppComponent().inject(this);

        initActionBar();

        buildItemList();
        initLayoutSpacing();
        // handler is set by a field initializer, which runs before onCreate, so it is non-null
        // here.
        adapter = new FunctionAdapter(this, items, handler);
        mDlFunctions.setAdapter(adapter);
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        addTextAction(R.string.home_btn_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finishing an edit saves first, then switches edit mode off. Both branches
                // refresh so the cells redraw for the new mode.
                if (adapter.isEditing()){
                    saveFunctionChanges();
                    menuText.setText(R.string.home_btn_edit);
                    adapter.setEditing(false);
                }else {
                    menuText.setText(R.string.home_btn_finish);
                    adapter.setEditing(true);
                }

                mDlFunctions.refreshLayout();
            }
        });
    }

    private void initLayoutSpacing() {
        mDlFunctions.setItemVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.space0_5));
    }

    private void addChangedFunction(Function newFunction){
        if (!changedFunctions.contains(newFunction)){
            changedFunctions.add(newFunction);
        }
    }

    /**
     * Copies each changed function's show type into its network config and passes the configs to
     * updateFunction. Uploading happens only in onDestroy.
     */
    public void saveFunctionChanges(){
        List configs = new ArrayList<>();
        for (Function function:changedFunctions){
            function.getNetConfig().setIsShow(function.getIsShowType());
            configs.add(function.getNetConfig());
        }
        configHelper.updateFunction(configs.subList(0,configs.size()));
        changedFunctions.clear();
        configs.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uploadConfig();
    }

    private void uploadConfig(){
        configHelper.uploadFunctionConfig(FunctionActivity.this);
    }


    private void buildItemList(){
        // Rebuilds from the handler reuse these Function objects, so show types changed on them
        // are kept.
        if (functions == null) {
            functions = configHelper.loadHomeFunction();
        }

        List<Function> showList = new ArrayList<>();
        List<Function> unShowList = new ArrayList<>();
        for (int i=0;i<functions.size();i++){
            Function function = functions.get(i);
            // A missing show type falls back to the network config's isShow; only 1 means shown.
            if (function.getIsShowType() == null){
                function.setIsShowType(function.getNetConfig().getIsShow());
            }

            if (function.getIsShowType().intValue() == 1){
                showList.add(function);
            }else{
                unShowList.add(function);
            }
        }
        items.clear();
        items.add(getString(R.string.home_label_show_function));
        if (showList.size()>0){
            items.addAll(showList);
            // Pads to whole rows of four: six entries give 6 % 4 = 2, so two null cells follow,
            // making eight. An empty section gets only its title.
            int more = showList.size() % 4;
            if (more != 0){
                for (int i=0; i<4-more; i++){
                    items.add(null);
                }
            }
        }
        items.add(getString(R.string.home_label_unshow_function));
        if (unShowList.size()>0){
            items.addAll(unShowList);

            int more = unShowList.size() % 4;
            if (more != 0){
                for (int i=0; i<4-more; i++){
                    items.add(null);
                }
            }
        }
    }

    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.LABEL_ALL_SERVICE;
    }

    private static final class FunctionHandler extends WeakHandler<FunctionActivity>{

        public FunctionHandler(FunctionActivity functionActivity) {
            super(functionActivity);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Function newFunction = (Function) msg.obj;
                    getTarget().addChangedFunction(newFunction);
                    getTarget().buildItemList();
                    getTarget().mDlFunctions.refreshLayout();
                    break;
            }
        }
    }

    private FunctionHandler handler = new FunctionHandler(this);
}
