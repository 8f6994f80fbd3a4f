/*
 * Defines one chain step that takes the chain and a request and returns R.
 */
package unnamed;

public interface ChainProcessor<T,R> {

    /**
     * 处理任务
     */
    R process(ProcessChain<T> chain, ChainRequest chainRequest);
}
