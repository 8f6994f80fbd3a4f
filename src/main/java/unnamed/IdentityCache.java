package unnamed;

/** 
 * An cache using identity as its equality comparison. Useful if you want to have multiple 
 * duplicate keys. 
 * 
 */ 
public class IdentityCache<K,V> {
	
	/**
     * Internal node class representing node of the hash table.
     */ 
    protected final static class Node<K,V> {
    	
    	/**
    	 * The key.
    	 */ 
        public final K key;
        
        /**
         * The value.
         */ 
        public V value;
        
        /**
         * The link to next node.
         */ 
        public final Node<K,V> next;

        /** 
         * Initialize the node. 
         * 
         * @param key The key.
         * @param value The value.
         * @param hash	The hash.
         * @param next The next node.
         */ 
        public Node(K key, V value, int hash, Node<K,V> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }
    
    /**
     * Buckets are singly linked chains with new nodes at the head. There is no removal and no
     * resizing.
     */
    private final Node<K,V>[] table; 
    private final int mask;
    
    /** 
     * Create this cache, with the default size.
     */ 
    public IdentityCache() {
        this(8192);
    }
    
    /** 
     * Initialize this cache, with given table size.
     * 
     * @param size Size of the hash table with which this cache will be created.
     */ 
    @SuppressWarnings("unchecked")
	public IdentityCache(int size) {
        // size must be a positive power of two. 8192 gives mask 8191, which keeps the low 13 bits
        // of the hash. With size 10 the mask is 9, so only buckets 0, 1, 8 and 9 are ever used.
        this.mask = size - 1;
        this.table = (Node<K,V>[]) new Node[size];
    }
    
    /** 
     * Finds the value for the given key.
     * 
     * @param key The key.
     * @return The value, or null 
     */ 
    public final V get(K key) {
    	// Keys match only by reference (==), so equal but distinct objects get separate entries. A
    	// null key hashes to bucket 0.
    	int hash = System.identityHashCode(key);
    	
    	for(	Node<K,V> head = table[hash&this.mask]; // Initialize to head.
    			head != null; // While we did not come to end.
    			head = head.next // Move to next node. 
    	) {
    		// Is node we're looking for?
    		if(key == head.key) {
    			return head.value;
    		}
    	}
    	return null;
    }

    /**
     * Scans every bucket and returns the first Class key with that name. Bucket order, not
     * insertion order, decides among matches. A null name returns null.
     */
    public Class findClassByName(String name) {
        for (int i = 0; i < table.length; i++) {
            Node h = table[i];
            if (h == null) continue;
            for (Node n=h; n != null; n = n.next){
                if (n.key instanceof Class && ((Class)n.key).getName().equals(name)){
                    return (Class) n.key;
                }
            }
        }
        return null;
    }

    /**
     * Set the value for a key.
     * 
     * @param key The key.
     * @param value The value.
     */ 
    public boolean put(K key, V value) {
    	int hash = System.identityHashCode(key);
    	
    	for(	Node<K,V> head = table[hash&this.mask]; // Initialize to head.
    			head != null; // While we did not come to end.
    			head = head.next // Move to next node. 
    	) {
    		// Is node we're looking for?
    		if(key == head.key) {
    			// Returns true when an existing entry was updated.
    			head.value = value;
    			return true;
    		}
    	}

        Node<K,V> node = table[hash&this.mask];
        // Returns false after prepending a new node.
        table[hash&this.mask] = new Node<K,V>(key, value, hash, node);
    	return false;
    }
    
}
