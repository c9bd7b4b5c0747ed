/*
 * Wires a CopySowCatalogueActivity to its inflated layout. The constructor finds each required id
 * under a root view, casts it to its declared widget type and stores it in the activity's fields.
 * It also gives img_net and retry debounced click listeners that both forward to onViewClicked.
 * Those two views are kept in this object, because unbind first nulls every activity field and
 * then uses the kept references to detach the listeners. Binding has to happen before the fields
 * are read, and unbind may run only once, since a second call throws.
 */
package io.students.langrui.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.students.langrui.R;

/**
 * Binds the views of CopySowCatalogueActivity into its fields and sends clicks on img_net and
 * retry to onViewClicked. unbind undoes both.
 */
public class CopySowCatalogueActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks this binding as already released.
     */
    private CopySowCatalogueActivity target;

    /**
     * The two views that carry click listeners, img_net and retry, are kept so unbind can remove
     * those listeners without looking the views up again.
     */
    private View view7f090650;
    private View view7f090557;

    /**
     * Uses the window's decor view as the root, so lookups cover the whole activity. It must run
     * after the content view is set, because each required lookup throws IllegalStateException
     * when its id is absent.
     */
    public CopySowCatalogueActivity_ViewBinding(CopySowCatalogueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CopySowCatalogueActivity_ViewBinding(final CopySowCatalogueActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType both finds and casts. A missing id, or a widget of another
        // type, throws IllegalStateException naming the field in its message.
        target.copySowCatalogueImg = Utils.findRequiredViewAsType(source, R.id.copy_sow_catalogue_img, "field 'copySowCatalogueImg'", ImageView.class);
        target.copySowCatalogueTitle = Utils.findRequiredViewAsType(source, R.id.copy_sow_catalogue_title, "field 'copySowCatalogueTitle'", TextView.class);
        target.copySowCatalogueRl = Utils.findRequiredViewAsType(source, R.id.copy_sow_catalogue_rl, "field 'copySowCatalogueRl'", RelativeLayout.class);
        target.copySowCatalogueRecyclerView = Utils.findRequiredViewAsType(source, R.id.copy_sow_catalogue_recycler_view, "field 'copySowCatalogueRecyclerView'", RecyclerView.class);
        target.copySowCatalogueFoot = Utils.findRequiredViewAsType(source, R.id.copy_sow_catalogue_foot, "field 'copySowCatalogueFoot'", ClassicsFooter.class);
        target.copySowCatalogueRefreshLayout = Utils.findRequiredViewAsType(source, R.id.copy_sow_catalogue_refreshLayout, "field 'copySowCatalogueRefreshLayout'", SmartRefreshLayout.class);
        // img_net is fetched untyped first because the same reference is also needed for the
        // listener below. castView then checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.img_net, "field 'imgNet' and method 'onViewClicked'");
        target.imgNet = Utils.castView(view, R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
        // view still refers to img_net here, since the two text lookups above write straight into
        // fields and leave the local untouched.
        view7f090650 = view;
        // The debouncing listener drops a repeat tap that arrives before its re-enable runs, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // retry reuses the same local and goes to the same onViewClicked, which receives the
        // clicked view as its argument to tell the two apart.
        view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
        target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
        view7f090557 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
        target.courseAuditionNullImg = Utils.findRequiredViewAsType(source, R.id.course_audition_null_img, "field 'courseAuditionNullImg'", ImageView.class);
        target.courseAuditionNullTexta = Utils.findRequiredViewAsType(source, R.id.course_audition_null_texta, "field 'courseAuditionNullTexta'", TextView.class);
        target.courseAuditionNullRl = Utils.findRequiredViewAsType(source, R.id.course_audition_null_rl, "field 'courseAuditionNullRl'", RelativeLayout.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CopySowCatalogueActivity target = this.target;
        // Clearing target before the fields makes a second unbind fail here instead of touching an
        // already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.copySowCatalogueImg = null;
        target.copySowCatalogueTitle = null;
        target.copySowCatalogueRl = null;
        target.copySowCatalogueRecyclerView = null;
        target.copySowCatalogueFoot = null;
        target.copySowCatalogueRefreshLayout = null;
        target.imgNet = null;
        target.textOne = null;
        target.textTwo = null;
        target.retry = null;
        target.netLin = null;
        target.courseAuditionNullImg = null;
        target.courseAuditionNullTexta = null;
        target.courseAuditionNullRl = null;
        target.rl = null;
        target.ll = null;

        // Removing the listeners drops the anonymous classes, which still reference the activity
        // through the captured target parameter.
        view7f090650.setOnClickListener(null);
        view7f090650 = null;
        view7f090557.setOnClickListener(null);
        view7f090557 = null;
    }
}
