/**
 * This class prints the version information.
 * 
 */
public class WriteVersion
{
	public static String stdMsg= "Copyright (c) 2000-2005 Example Systems Inc.\nCommand View VA  Date: 060113\nVersion 1.09.02 - 0191  \nBuild Info: cvsdm1.09.02 CVSDM_1.09.02_RC1\n\n"; 
	/**
	 * Printed only with -v; nothing here replaces the ${my_comp} placeholder.
	 */
	static String verboseMsg = "Main Build Started: Fri January 13 16:52:56 GMT+05:30 2006\nComponent: ${my_comp}\nComponent Build Started: Fri January 13 16:52:56 GMT+05:30 2006\nHost Info: Windows 2003 x86 5.2 buildhost.example\n\n";
	public static String revMsg = "1.09.02 - 0191  - 060113" ;
	public static void main(String[] args)
	{
			// The standard banner always prints first, with or without arguments.
			System.out.println(stdMsg);
			// Only an exact, case-sensitive -v as the first argument adds the verbose text; any
			// later arguments are ignored.
			if(args.length >= 1 && args[0].equals("-v"))
				System.out.println(verboseMsg);
			
	}
}
