/*
 * Connects the main activity's layout to its fields: each of the eight views is looked up by id,
 * cast to the field's type and stored on the target, while the rlFiltro view is only used to
 * attach a click handler that calls exibirFiltros. ButterKnife.bind(this) in MainActivity runs
 * bind after setContentView, so every id must exist in activity_main. unbind clears the eight view
 * fields but leaves the click listener on rlFiltro in place.
 */
package br.org.beldevo.view;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.org.beldevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends br.org.beldevo.view.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that is raised when the id is not found in the
    // source layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.navigationView, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.navigationView, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tlAbasHome, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tlAbasHome, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.lvTags, "field 'lvTags'");
    target.lvTags = finder.castView(view, R.id.lvTags, "field 'lvTags'");
    view = finder.findRequiredView(source, R.id.tvFiltro, "field 'tvFiltro'");
    target.tvFiltro = finder.castView(view, R.id.tvFiltro, "field 'tvFiltro'");
    view = finder.findRequiredView(source, R.id.ivSetaTags, "field 'ivSetaTags'");
    target.ivSetaTags = finder.castView(view, R.id.ivSetaTags, "field 'ivSetaTags'");
    // rlFiltro is not kept in any field; it only receives the listener.
    view = finder.findRequiredView(source, R.id.rlFiltro, "method 'exibirFiltros'");
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap opens or closes the tag list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.exibirFiltros();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.lvTags = null;
    target.tvFiltro = null;
    target.ivSetaTags = null;
  }
}
