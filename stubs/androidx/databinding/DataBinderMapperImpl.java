// Stand-in for the app-level mapper the data binding compiler writes into androidx.databinding: it merges the
// app module's mapper and the view module's mapper (each loaded by name when it is present).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.elririx.clips");
        addMapper("com.elririx.view");
    }
}
