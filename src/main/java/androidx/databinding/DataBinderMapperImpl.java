package androidx.databinding;

/**
 * The app's generated root mapper, written by hand: it merges the app module's mapper, which
 * lists every module mapper it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garrilix.lyjb.DataBinderMapperImpl());
    }
}
