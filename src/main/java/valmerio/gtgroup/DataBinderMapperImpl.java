/*
 * Data binding mapper for this module: it registers no layouts of its own, so both getDataBinder
 * overloads end in null or an exception, and real bindings come from the two mappers returned by
 * collectDependencies. It also turns BR ids back into names and layout tags into ids, using nested
 * holder classes that Java initialises only on first use.
 */
package valmerio.gtgroup;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty table, so get returns the default 0 for every layoutId and the checks below return null
   * for any layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added: the base adapters mapper and the library's own,
    // which cover the layouts this module lacks.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sollerio.gtmccloud.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
     if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    if(view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
     if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for a missing key, so any id outside 0 to 16 returns null.
    return InnerBrLookup.brNamesById.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value given for an unknown tag; with the map empty, every tag
    // yields 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Seventeen entries, ids 0 through 16, mirroring the constants in BR.
     */
    static final SparseArray<String> brNamesById = new SparseArray<String>(17);

    static {
      brNamesById.put(0, "_all");
      brNamesById.put(1, "date");
      brNamesById.put(2, "fileId");
      brNamesById.put(3, "fileMime");
      brNamesById.put(4, "id");
      brNamesById.put(5, "infoText");
      brNamesById.put(6, "isDownload");
      brNamesById.put(7, "isFileMode");
      brNamesById.put(8, "isMessageMode");
      brNamesById.put(9, "isShowInfo");
      brNamesById.put(10, "isShowShare");
      brNamesById.put(11, "name");
      brNamesById.put(12, "path");
      brNamesById.put(13, "title");
      brNamesById.put(14, "titleName");
      brNamesById.put(15, "url");
      brNamesById.put(16, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(0);
  }
}
