package unnamed;

public interface IndexListener {

    /**
     * 索引改变时回调
     * @param index 当前索引
     */
    void onIndexChanged(int index);
}
