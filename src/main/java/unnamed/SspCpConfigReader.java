/*
 * Construction calls two getters on AppConfig.appConfig and stores nothing.
 */
package unnamed;

public final class SspCpConfigReader {

    public SspCpConfigReader(ConfigBean configBean) {
        // 仅读取配置，返回值未使用
        AppConfig.appConfig.getSsp_cp_rate();
        AppConfig.appConfig.isSsp_cp_switch();
    }


}
