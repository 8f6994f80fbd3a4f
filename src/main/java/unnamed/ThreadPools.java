/*
 * Holds one process-wide thread pool, created lazily by the synchronized getExecutor so that
 * concurrent first callers share a single instance. Its threads come from NamedThreadFactory,
 * which gives them numbered names, non-daemon status and normal priority.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Pool sizes scale with the processor count; for example, 4 processors give 5 core and 9
     * maximum threads. Threads above the core size exit after 1 second idle.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Unbounded queue shared by the pool; tasks wait here once all core threads are busy.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>();

    private static ExecutorService newThreadPool() {
        return new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1,
                TimeUnit.SECONDS, sPoolWorkQueue, new NamedThreadFactory(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    private static ExecutorService sExecutor;

    public synchronized static ExecutorService getExecutor() {
        if (sExecutor == null) {
            sExecutor = newThreadPool();
        }
        return sExecutor;
    }

    static class NamedThreadFactory implements ThreadFactory {

        private static final AtomicInteger sPoolNumber = new AtomicInteger(1);
        //统计创建的线程的总数目
        private static final AtomicInteger sThreadTotal = new AtomicInteger(1);

        private final AtomicInteger mThreadNumber = new AtomicInteger(1);
        private final ThreadGroup mGroup;
        private final String mNamePrefix;

        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            mGroup = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // Each factory takes the next pool number, so thread names read like
            // pool-1-thread-2-threadTotal-2.
            mNamePrefix = "pool-" + sPoolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(mGroup, r, mNamePrefix + mThreadNumber.getAndIncrement()
                    + "-threadTotal-" + sThreadTotal.getAndIncrement(), 0l);
            // Forced to non-daemon and normal priority, since a new thread otherwise inherits both
            // from the thread that creates it.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
